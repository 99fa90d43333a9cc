/* Stand-in for a NIM AVChat video frame (the video-call engine is not served here). */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public int format;
    public byte[] data;
    public int width;
    public int height;
}
