/* Replacement for the NIM SDK's NotificationAttachment (not served here): a team notice. */
package com.netease.nimlib.sdk.msg.attachment;

public class NotificationAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
