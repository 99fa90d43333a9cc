/*
 * Contract for settings actions on the server: turning message notices, SMS notices and video
 * status on or off, and logging out. Every method reports its outcome through the callback it is
 * given.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface ISettingsBiz {
    void switchOffNoticeMessage(Context context, boolean isNoticeMessage, IResultCallback resultCallback);
    void switchOffNoticeSms(Context context, boolean isNoticeSms, IResultCallback resultCallback);
    void switchOffVideoStatus(Context context, boolean isOpen, IResultCallback resultCallback);
    void logout(Context context, IResultCallback resultCallback);
}
