/*
 * Success and failure callbacks, one pair per request, for the SMS code, registration and password
 * reset, implemented by MobileInputActivity.
 */
package com.ixnolix.base.login.api.views;

/**
 * 注册和找回密码页面：短信验证码、注册、找回密码的结果
 */
public interface IRegistView {

    void onGetSmsSuccess(String msg);

    void onGetSmsFailure(String error);

    void onRegistSuccess(String msg);

    void onRegistFailure(String error);

    void onFindPasswordSuccess(String msg);

    void onFindPasswordFailure(String error);
}
