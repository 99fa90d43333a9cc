/* Replacement for the NIM SDK's SDKOptions (not served here): the options the app sets at init. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public String databaseEncryptKey;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public MessageNotifierCustomization messageNotifierCustomization;
}
