/* Replacement for the NIM UIKit playable audio (not served here). */
package com.netease.nim.uikit.common.media.audioplayer;

public interface Playable {
    long getDuration();

    String getPath();

    boolean isAudioEqual(Playable audio);
}
