/* Stand-in for the NIM AVChat callee answer (the video-call engine is not served here). */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    private final boolean deviceReady;

    public AVChatCalleeAckEvent(long chatId, AVChatEventType event, boolean deviceReady) {
        super(chatId, event);
        this.deviceReady = deviceReady;
    }

    public boolean isDeviceReady() {
        return deviceReady;
    }
}
