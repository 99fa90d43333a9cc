/*
 * Contract for creating a VIP purchase order from a goods id and a payment channel string,
 * answered through a callback.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IBuyVIPBiz {
    void createOrderInfo(Context context, int goodId, String payChannelStr, IResultCallback resultCallback);
}
