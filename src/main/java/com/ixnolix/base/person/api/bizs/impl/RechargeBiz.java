/*
 * Serves recharge actions: it lists the goods on offer and creates an order for a chosen goods id
 * and payment channel. Both calls go through initAPIService, build a Retrofit call, and pass it to
 * BaseBiz.request with the callback.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.IRechargeBiz;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RechargeBiz extends BaseBiz implements IRechargeBiz {

    @Override
    public void getGoodsList(Context context, IResultCallback resultCallback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.getGoodsList();
        super.request(context, call, resultCallback);
    }

    @Override
    public void createOrderInfo(Context context, int goodId, String payChannelStr, IResultCallback resultCallback) {
        super.initAPIService();
        // The body has the same id and pay_channel shape as the VIP purchase, but it is sent to
        // createOrder instead.
        Map<String, Object> params = new HashMap<>();
        params.put("id", goodId);
        params.put("pay_channel", payChannelStr);
        Call<ResponseBody> call = apiService.createOrder(params);
        super.request(context, call, resultCallback);
    }
}
