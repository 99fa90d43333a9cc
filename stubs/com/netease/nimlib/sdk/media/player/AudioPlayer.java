/*
 * Stand-in for the NIM audio player (audio output is a device, not rebuilt here): it "plays" a
 * file for its length and reports start and completion to the listener.
 */
package com.netease.nimlib.sdk.media.player;

import android.os.Handler;
import android.os.Looper;

public class AudioPlayer {
    private final String path;
    private final long duration;
    private OnPlayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;

    public AudioPlayer(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public String getPath() {
        return path;
    }

    /**
     * Never calls onPlaying or onError, unlike the NIM player, which reports playing progress.
     */
    public void start() {
        playing = true;
        if (listener != null) listener.onPrepared();
        handler.postDelayed(() -> {
            if (playing) {
                playing = false;
                if (listener != null) listener.onCompletion();
            }
        }, Math.max(0, duration));
    }

    public void stop() {
        if (playing) {
            playing = false;
            if (listener != null) listener.onInterrupt();
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
