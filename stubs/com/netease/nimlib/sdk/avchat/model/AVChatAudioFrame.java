/* Stand-in for a NIM AVChat audio frame (the video-call engine is not served here). */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
    public byte[] data;
}
