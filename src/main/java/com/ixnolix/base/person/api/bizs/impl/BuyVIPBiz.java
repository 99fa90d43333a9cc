/*
 * Creates a VIP purchase order. A two-key body is built from the goods id and payment channel,
 * sent through createBuyVIPOrder, and then passed with the callback to BaseBiz.request.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.IBuyVIPBiz;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class BuyVIPBiz extends BaseBiz implements IBuyVIPBiz {

    @Override
    public void createOrderInfo(Context context, int goodId, String payChannelStr, IResultCallback resultCallback) {
        super.initAPIService();
        // The body has exactly two keys. For example, goodId 5 gives id=5, and pay_channel carries
        // payChannelStr unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("id", goodId);
        params.put("pay_channel", payChannelStr);
        Call<ResponseBody> call = apiService.createBuyVIPOrder(params);
        super.request(context, call, resultCallback);
    }
}
