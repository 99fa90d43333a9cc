/* Replacement for the NIM UIKit team notice helper (not served here); the app has no teams. */
package com.netease.nim.uikit.session.helper;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

public class TeamNotificationHelper {
    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        return "";
    }
}
