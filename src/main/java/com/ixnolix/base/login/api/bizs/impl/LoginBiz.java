/*
 * Builds login requests and hands them to BaseBiz. Each method first calls initAPIService, then
 * uses apiService to build a Call from its parameters, and finally passes that Call to request
 * together with the caller's callback.
 */
package com.ixnolix.base.login.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.login.api.bizs.ILoginBiz;
import com.ixnolix.cnlib.common.utils.extras.MapToJsonUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class LoginBiz extends BaseBiz implements ILoginBiz {

    //检测手机号
    @Override
    public void checkMobile(Context context, String mobile, IResultCallback callback) {
        // Called before apiService is used, as in every method here.
        super.initAPIService();
        Call<ResponseBody> call = apiService.checkMobile(mobile);
        super.request(context, call, callback);
    }

    @Override
    public void loginByPhone(Context context, String phone, String password, IResultCallback callback) {
        super.initAPIService();
        // The phone and password are sent as a map under the keys "phone" and "password".
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        Call<ResponseBody> call = apiService.loginByPhone(params);
        super.request(context, call, callback);
    }

    @Override
    public void loginByWechat(Context context, String access_token, String type, String unionId, String nickname, IResultCallback callback) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("type", type);
        params.put("unionId", unionId);
        params.put("nickname", nickname);

        //日志中不输出access_token
        Map<String, Object> logParams = new HashMap<>(params);
        // The removal works on a copy, so params, which is sent below, keeps the token. Only type,
        // unionId and nickname reach the debug log.
        logParams.remove("access_token");
        LogUtil.d("LoginBiz", MapToJsonUtil.toJsonStr(false, logParams));

        Call<ResponseBody> call = apiService.loginByWechat(params);
        super.request(context, call, callback);
    }

}
