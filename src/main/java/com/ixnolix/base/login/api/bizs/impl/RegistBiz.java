/*
 * Builds the parameters for the SMS code, registration, password reset and phone-binding calls,
 * and sends each through BaseBiz.request with the caller's callback. Each method calls
 * initAPIService first so that apiService is ready before a Call is built.
 */
package com.ixnolix.base.login.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.login.api.bizs.IRegistBiz;
import com.netease.nim.uikit.common.util.string.MD5;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RegistBiz extends BaseBiz implements IRegistBiz {

    /** type 2 asks for a code to reset the password; any other type for registering or binding. */
    public static final int SMS_TYPE_FIND_PASSWORD = 2;

    //获取短信验证码
    @Override
    public void getSmsAuthCode(Context context, String smssign, int type, String mobile, String signKey, String encryptKey, IResultCallback callback) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        params.put("type", type);
        // smssign is sent as it is and also starts the signed string, followed by the mobile and
        // both keys with no separators. Changing that order changes the sign.
        params.put("smssign", smssign);
        // The keys from public/configs are not sent; the server checks this signature with them.
        params.put("sign", MD5.getStringMD5(smssign + mobile + signKey + encryptKey));
        // Only type 2 uses the forget endpoint; 1 or any other value goes to the register
        // endpoint.
        Call<ResponseBody> call = type == SMS_TYPE_FIND_PASSWORD
                ? apiService.getSmsAuthCodeForForget(params) : apiService.getSmsAuthCodeForRegist(params);
        super.request(context, call, callback);
    }

    //注册
    @Override
    public void regist(Context context, String phone, String password, String smsCode, IResultCallback callback) {
        super.initAPIService();
        // Registration and reset send the same three keys, built in accountParams.
        Call<ResponseBody> call = apiService.regist(accountParams(phone, password, smsCode));
        super.request(context, call, callback);
    }

    //找回密码
    @Override
    public void findPassword(Context context, String phone, String password, String smsCode, IResultCallback callback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.findPassword(accountParams(phone, password, smsCode));
        super.request(context, call, callback);
    }

    //绑定手机号或修改手机号码
    @Override
    public void bindingPhone(Context context, String phone, String smsCode, String password, IResultCallback callback) {
        // The parameter order here is phone, smsCode, password, unlike regist and findPassword,
        // which take the password before the code; the map keys are the same.
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        params.put("password", password);
        Call<ResponseBody> call = apiService.bindingPhone(params);
        super.request(context, call, callback);
    }

    /**
     * A new map is made for each call, so one request's parameters never carry into another.
     */
    private static Map<String, Object> accountParams(String phone, String password, String smsCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("smsCode", smsCode);
        return params;
    }
}
