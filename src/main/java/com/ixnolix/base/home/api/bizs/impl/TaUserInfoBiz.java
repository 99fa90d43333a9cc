/*
 * Sends the requests behind another user's profile page through BaseBiz: loading their info,
 * following, unfollowing, blacklisting and viewing their verification video. Each method prepares
 * the service with initAPIService, passes only the uid to its apiService call, and routes the
 * response to the caller's callback through request.
 */
package com.ixnolix.base.home.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.home.api.bizs.ITaUserInfoBiz;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * TA的个人信息接口
 */
public class TaUserInfoBiz extends BaseBiz implements ITaUserInfoBiz {

    @Override
    public void getTaInfo(Context context, String uid, IResultCallback callback) {
        // initAPIService runs before apiService is read. Each method repeats this call rather than
        // relying on an earlier one.
        super.initAPIService();

        Call<ResponseBody> call = apiService.getUserInfos(uid);
        super.request(context, call, callback);

    }

    @Override
    public void starTa(Context context, String uid, IResultCallback callback) {
        super.initAPIService();

        Call<ResponseBody> call = apiService.starUser(uid);
        super.request(context, call, callback);
    }

    @Override
    public void cancelStarTa(Context context, String uid, IResultCallback callback) {
        super.initAPIService();

        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        Call<ResponseBody> call = apiService.cancelStarUser(uid);
        super.request(context, call, callback);
    }

    @Override
    public void blackTa(Context context, String uid, IResultCallback callback) {
        super.initAPIService();

        // Blacklisting has the same request shape as following and differs only in the endpoint it
        // calls.
        Call<ResponseBody> call = apiService.blackUser(uid);
        super.request(context, call, callback);
    }

    @Override
    public void lookAuthVideo(Context context, String uid, IResultCallback callback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.lookVideo(uid);
        super.request(context, call, callback);
    }
}
