/* Stand-in for the NIM AVChat time-outs (the video-call engine is not served here). */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatTimeOutEvent {
    NET_BROKEN_TIMEOUT, INCOMING_TIMEOUT, OUTGOING_TIMEOUT
}
