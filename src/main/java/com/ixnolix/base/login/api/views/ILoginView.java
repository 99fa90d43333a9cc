/*
 * Callbacks that MobileInputActivity receives for the phone check and for login, each success or
 * failure carrying a message to show.
 */
package com.ixnolix.base.login.api.views;

/**
 * 登录页面：手机号检测和登录的结果
 */
public interface ILoginView {

    void loginSuccess(String mes);

    void loginFailure(String error);

    /** isExist 为 true 表示手机号已注册 */
    void checkMobileSuccess(boolean isExist);

    void checkMobileFailure(String error);
}
