/* Replacement for the NIM SDK's MsgTypeEnum (not served here). */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio, video, location, file, avchat, notification, tip, custom
}
