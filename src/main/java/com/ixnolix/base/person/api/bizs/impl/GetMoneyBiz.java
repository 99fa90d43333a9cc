/*
 * Wraps two wallet calls: one reads the newest wallet and one requests a withdrawal. Each call
 * first initialises the inherited apiService, then builds the Retrofit call, and then hands it to
 * BaseBiz.request so the callback receives the result.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.IGetMoneyBiz;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class GetMoneyBiz extends BaseBiz implements IGetMoneyBiz {

    @Override
    public void getNewestWallet(Context context, IResultCallback resultCallback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.getUserNewestWallet();
        super.request(context, call, resultCallback);
    }

    @Override
    public void getMoney(Context context, int amount, IResultCallback resultCallback) {
        super.initAPIService();
        // No range check happens here, so the int amount, including zero or a negative value, goes
        // straight into the call.
        Call<ResponseBody> call = apiService.getMoneyRequest(amount);
        super.request(context, call, resultCallback);
    }
}
