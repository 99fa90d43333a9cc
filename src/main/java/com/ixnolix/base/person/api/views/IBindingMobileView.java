/*
 * Callbacks that report success or failure, each as a string, for requesting a verification code
 * and for binding.
 */
package com.ixnolix.base.person.api.views;

public interface IBindingMobileView {

    // 获取验证码失败
    void onGetSmsFailure(String error);

    // 获取验证码成功
    void onGetSmsSuccess(String msg);

    // 验证手机失败
    void onBindingFailure(String error);

    // 验证手机成功
    void onBindingSuccess(String msg);
}
