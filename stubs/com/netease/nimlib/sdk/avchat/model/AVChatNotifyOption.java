/* Stand-in for the NIM AVChat call notice options (the video-call engine is not served here). */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
}
