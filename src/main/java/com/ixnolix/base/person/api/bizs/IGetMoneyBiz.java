/*
 * Contract for reading the newest wallet state and for requesting a withdrawal of a given amount,
 * each reporting through a callback.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IGetMoneyBiz {
    void getNewestWallet(Context context, IResultCallback resultCallback);
    void getMoney(Context context, int amount, IResultCallback resultCallback);
}
