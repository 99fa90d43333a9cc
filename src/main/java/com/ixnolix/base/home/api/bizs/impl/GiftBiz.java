/*
 * Sends the gift requests through BaseBiz. Each method first prepares apiService with
 * initAPIService, then builds the Retrofit call and hands it to request along with the caller's
 * context and callback.
 */
package com.ixnolix.base.home.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.home.api.bizs.IGiftBiz;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 礼物相关的网络请求接口
 */
public class GiftBiz extends BaseBiz implements IGiftBiz {

    @Override
    public void getGiftList(Context context, IResultCallback callback) {

        super.initAPIService();

        // The gift list request carries no parameters.
        Call<ResponseBody> call = apiService.getGiftList();

        super.request(context, call, callback);
    }

    @Override
    public void sendGift(Context context, String do_uid, String id, String color, IResultCallback callback) {

        super.initAPIService();

        Call<ResponseBody> call = apiService.sendGift(do_uid, id, color);

        super.request(context, call, callback);
    }
}
