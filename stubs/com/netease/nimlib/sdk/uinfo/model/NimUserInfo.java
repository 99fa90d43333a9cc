/* Replacement for the NIM SDK's NimUserInfo (not served here). */
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public interface NimUserInfo extends UserInfoProvider.UserInfo {
    /** JSON text the app server keeps with the user. */
    String getExtension();
}
