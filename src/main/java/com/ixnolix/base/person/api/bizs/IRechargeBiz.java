/*
 * Contract for listing purchasable goods and creating a recharge order for a chosen goods id and
 * payment channel, through callbacks.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IRechargeBiz {
    void getGoodsList(Context context, IResultCallback resultCallback);
    void createOrderInfo(Context context, int goodId, String payChannelStr, IResultCallback resultCallback);
}
