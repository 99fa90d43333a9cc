/*
 * Contract for saving a payout account and the holder's name, with the result reported through a
 * callback.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface ISaveAcountBiz {
    void saveAcount(Context context, String acount, String name, IResultCallback resultCallback);
}
