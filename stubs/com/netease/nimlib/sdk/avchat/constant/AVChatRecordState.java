/* Stand-in for the NIM AVChat record states (the video-call engine is not served here). */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Missed, Rejected, Canceled
}
