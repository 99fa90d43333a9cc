/*
 * Wraps a file path and duration as a NIM Playable. Two instances count as the same audio only
 * when both fields match.
 */
package com.ixnolix.base.app.common.audio;

import com.netease.nim.uikit.common.media.audioplayer.Playable;

/**
 * 文件音频对象封装及实现
 */

public class AudioFilePlayable implements Playable {
    private String path;
    private long length;

    public AudioFilePlayable(String path, long length) {
        this.path = path;
        this.length = length;
    }

    @Override
    public long getDuration() {
        return length;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isAudioEqual(Playable audio) {
        // Duration is in whatever unit the creator passed; AudioPlayHelper passes milliseconds.
        return getPath().equals(audio.getPath()) && getDuration() == audio.getDuration();
    }
}
