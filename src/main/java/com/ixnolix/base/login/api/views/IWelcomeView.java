/*
 * A single callback that delivers the logo address to the welcome screen.
 */
package com.ixnolix.base.login.api.views;

/**
 * 欢迎页面：取到默认配置后回调渠道logo地址（没有或失败时为null）
 */
public interface IWelcomeView {

    void getLogoUrlSuccess(String logoUrl);
}
