/*
 * Success and failure callbacks for three switches (message push, SMS and booked video) and for
 * logout, each passing one string.
 */
package com.ixnolix.base.person.api.views;

public interface ISetttingsView {
    // 消息推送开关
    void switchOffNoticeMessageSuccess(String msg);

    void switchOffNoticeMessageFailure(String error);

    // 短信开关
    void switchOffNoticeSmsSuccess(String msg);

    void switchOffNoticeSmsFailure(String error);

    // 预约视频开关
    void switchOffVideoStatusSuccess(String msg);

    void switchOffVideoStatusFailure(String error);

    // 退出登录
    void logoutSuccess(String msg);

    void logoutFailure(String error);
}
