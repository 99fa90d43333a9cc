/*
 * Plays one audio file through the NIM UI kit's BaseAudioControl, with earphone mode turned off.
 * startPlayAudioDelay remembers the file before starting playback. getPlayingAudio returns that
 * file, and the listener built in setOnPlayListener is constructed with it. Every callback of that
 * listener acts only while checkAudioPlayerValid passes.
 */
package com.ixnolix.base.app.common.audio;

import android.content.Context;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;

/**
 * 音频播放控制器
 */

public class AudioFileControl extends BaseAudioControl<AudioFilePlayable> {

    public AudioFileControl(Context context) {
        super(context, true);
        // Set after super so it overrides the value the base constructor leaves.
        isEarPhoneModeEnable = false;
    }

    private AudioFilePlayable file = null;

    @Override
    protected void setOnPlayListener(Playable playingPlayable, final AudioControlListener audioControlListener) {
        super.setOnPlayListener(playingPlayable, audioControlListener);
        this.audioControlListener = audioControlListener;
        // Built from the current player and the stored file, so file must already be set by
        // startPlayAudioDelay.
        BasePlayerListener basePlayerListener = new BasePlayerListener(currentAudioPlayer,file) {

            @Override
            public void onInterrupt() {
                if (checkAudioPlayerValid()) {
                    super.onInterrupt();
                }
            }

            @Override
            public void onError(String error) {
                if (checkAudioPlayerValid()) {
                    super.onError(error);
                }

            }

            @Override
            public void onCompletion() {
                // On completion the controller is reset and the caller is told playback ended
                // before the suffix plays.
                if (checkAudioPlayerValid()) {
                    resetAudioController(listenerPlayingPlayable);
                    if (audioControlListener != null) {
                        audioControlListener.onEndPlay(currentPlayable);
                    }
                    playSuffix(); // 播放后缀
                }
            }
        };
        basePlayerListener.setAudioControlListener(audioControlListener);
        currentAudioPlayer.setOnPlayListener(basePlayerListener);
    }

    @Override
    public void startPlayAudioDelay(long delayMillis, AudioFilePlayable file, AudioControlListener audioControlListener, int audioStreamType) {
        // Stored before startAudio so getPlayingAudio and the listener see this file.
        this.file = file;
        startAudio(file, audioControlListener, audioStreamType, true, delayMillis);
    }

    @Override
    public AudioFilePlayable getPlayingAudio() {
        return file;
    }
}
