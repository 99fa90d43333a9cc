/* Stand-in for the NIM AVChat event types (the video-call engine is not served here). */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ACK_BUSY, CALLEE_ONLINE_CLIENT_ACK_AGREE, CALLEE_ONLINE_CLIENT_ACK_REJECT, PEER_HANG_UP
}
