/* Stand-in for the NIM AVChat call options (the video-call engine is not served here): it only keeps them. */
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

public class AVChatOptionalConfig {
    private final Map<String, Object> values = new HashMap<>();

    private AVChatOptionalConfig set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public AVChatOptionalConfig enableCallProximity(boolean enable) {
        return set("callProximity", enable);
    }

    public AVChatOptionalConfig enableVideoCrop(boolean enable) {
        return set("videoCrop", enable);
    }

    public AVChatOptionalConfig enableVideoRotate(boolean enable) {
        return set("videoRotate", enable);
    }

    public AVChatOptionalConfig enableServerRecordAudio(boolean enable) {
        return set("serverRecordAudio", enable);
    }

    public AVChatOptionalConfig enableServerRecordVideo(boolean enable) {
        return set("serverRecordVideo", enable);
    }

    public AVChatOptionalConfig setDefaultFrontCamera(boolean front) {
        return set("defaultFrontCamera", front);
    }

    public AVChatOptionalConfig setVideoQuality(int quality) {
        return set("videoQuality", quality);
    }

    public AVChatOptionalConfig enableVideoFpsReported(boolean enable) {
        return set("videoFpsReported", enable);
    }

    public AVChatOptionalConfig setDefaultDeviceRotation(int rotation) {
        return set("defaultDeviceRotation", rotation);
    }

    public AVChatOptionalConfig setDeviceRotationFixedOffset(int offset) {
        return set("deviceRotationFixedOffset", offset);
    }

    public AVChatOptionalConfig setVideoMaxBitrate(int bitrate) {
        return set("videoMaxBitrate", bitrate);
    }

    public AVChatOptionalConfig setAudioEffectAECMode(String mode) {
        return set("aec", mode);
    }

    public AVChatOptionalConfig setAudioEffectNSMode(String mode) {
        return set("ns", mode);
    }

    public AVChatOptionalConfig setVideoEncoderMode(String mode) {
        return set("encoder", mode);
    }

    public AVChatOptionalConfig setVideoDecoderMode(String mode) {
        return set("decoder", mode);
    }

    public AVChatOptionalConfig enableAudienceRole(boolean enable) {
        return set("audienceRole", enable);
    }
}
