/*
 * Fetches the public startup config. It prepares the shared API service, then passes the
 * getPublicConfig call to BaseBiz.request, which reports to the given callback.
 */
package com.ixnolix.base.login.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.login.api.bizs.IWelcomeBiz;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class WelcomeBiz extends BaseBiz implements IWelcomeBiz {

    //获取默认配置信息
    @Override
    public void getDefaultConfig(Context context, IResultCallback callback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.getPublicConfig();
        super.request(context, call, callback);
    }
}
