/* Stand-in for the NIM audio player listener (audio output is a device, not rebuilt here). */
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
