/*
 * Plays recorded .aac or .amr files on demand through one lazily created AudioFileControl.
 * Playback starts after a 500 ms delay, and onStop halts it.
 */
package com.ixnolix.base.app.common.audio.helper;

import android.content.Context;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.ixnolix.base.app.common.audio.AudioFileControl;
import com.ixnolix.base.app.common.audio.AudioFilePlayable;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

/**
 * 音频播放帮助工具
 */

public class AudioPlayHelper {
    public final int CLICK_TO_PLAY_AUDIO_DELAY = 500;
    private Context mContext = null;
    private AudioFileControl audioControl;

    public AudioPlayHelper(Context ctx) {
        mContext = ctx;
    }

    public void play(String path, long seconds, final BaseAudioControl.AudioControlListener audioControlListener) {
        if (StringUtil.isEmpty(path)) {
            return;
        }
        // Converts the caller's seconds to milliseconds; for example, 3 becomes 3000.
        long l = seconds * 1000;
        // Paths with any other extension are silently ignored, and so are empty paths.
        if (path.endsWith(".aac") || path.endsWith(".amr")) {
            // One control is created on first use and reused for later plays.
            if (audioControl == null) {
                audioControl = new AudioFileControl(mContext);
            }
            audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, new AudioFilePlayable(path, l), audioControlListener);
        }
    }

    public void onStop() {
        if (audioControl != null) {
            audioControl.stopAudio();
        }
    }
}
