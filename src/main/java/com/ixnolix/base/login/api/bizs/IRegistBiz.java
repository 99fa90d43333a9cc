/*
 * Declares the registration network calls: requesting an SMS code, registering, recovering a
 * password and binding a phone. Each call reports its result asynchronously through an
 * IResultCallback.
 */
package com.ixnolix.base.login.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**
 * Implemented by RegistBiz, which RegistPresenter creates on first use.
 */
public interface IRegistBiz {

    //获取短信验证码
    public void getSmsAuthCode(Context context, String smssign, int type, String mobile, String signKey, String encryptKey, IResultCallback callback);

    //注册
    public void regist(Context context, String phone, String password, String smsCode, IResultCallback callback);

    //找回密码
    public void findPassword(Context context, String phone, String password, String smsCode, IResultCallback callback);

    //绑定手机号或修改手机号码
    public void bindingPhone(Context context, String phone, String smsCode, String password, IResultCallback callback);
}
