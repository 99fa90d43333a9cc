/*
 * Replacement for the NIM UIKit audio control (not served here): plays one Playable at a time
 * through the SDK's AudioPlayer and tells the listener when it is ready and when it ends.
 */
package com.netease.nim.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

public abstract class BaseAudioControl<T> {

    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        void onEndPlay(Playable playable);

        void updatePlayingProgress(Playable playable, long curPosition);
    }

    protected final Context mContext;
    protected boolean isEarPhoneModeEnable = true;
    protected AudioControlListener audioControlListener;
    protected AudioPlayer currentAudioPlayer;
    protected Playable currentPlayable;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The suffix flag is ignored in this stub, so no short sound follows a voice message, unlike
     * the UIKit.
     */
    public BaseAudioControl(Context context, boolean suffix) {
        mContext = context;
    }

    public class BasePlayerListener implements OnPlayListener {
        protected AudioPlayer listenerPlayingAudioPlayer;
        protected Playable listenerPlayingPlayable;
        protected AudioControlListener audioControlListener;

        public BasePlayerListener(AudioPlayer playingAudioPlayer, Playable playingPlayable) {
            listenerPlayingAudioPlayer = playingAudioPlayer;
            listenerPlayingPlayable = playingPlayable;
        }

        public void setAudioControlListener(AudioControlListener listener) {
            audioControlListener = listener;
        }

        protected boolean checkAudioPlayerValid() {
            return currentAudioPlayer == listenerPlayingAudioPlayer;
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
            end();
        }

        @Override
        public void onInterrupt() {
            end();
        }

        @Override
        public void onError(String error) {
            end();
        }

        private void end() {
            if (!checkAudioPlayerValid()) return;
            resetAudioController(listenerPlayingPlayable);
            if (audioControlListener != null) audioControlListener.onEndPlay(listenerPlayingPlayable);
        }

        @Override
        public void onPlaying(long curPosition) {
            if (checkAudioPlayerValid() && audioControlListener != null) {
                audioControlListener.updatePlayingProgress(listenerPlayingPlayable, curPosition);
            }
        }
    }

    /**
     * Only keeps the listener: unlike the UIKit, this stub sets no BasePlayerListener on the new
     * player, so that class never drives onEndPlay or progress updates here.
     */
    protected void setOnPlayListener(Playable playingPlayable, AudioControlListener listener) {
        audioControlListener = listener;
    }

    /**
     * The stream type and the flag to restore the original stream are ignored in this stub, unlike
     * the UIKit, which starts the player on the requested stream.
     */
    protected boolean startAudio(final Playable playable, final AudioControlListener listener, int audioStreamType,
                                 boolean resetOrigAudioStreamType, long delayMillis) {
        if (playable == null || playable.getPath() == null) return false;
        stopAudio();
        currentPlayable = playable;
        currentAudioPlayer = new AudioPlayer(playable.getPath(), playable.getDuration());
        setOnPlayListener(playable, listener);
        final AudioPlayer player = currentAudioPlayer;
        handler.postDelayed(() -> {
            if (player != currentAudioPlayer) return;
            player.start();
            if (listener != null) listener.onAudioControllerReady(playable);
        }, delayMillis);
        return true;
    }

    protected void resetAudioController(Playable playable) {
        currentAudioPlayer = null;
        currentPlayable = null;
    }

    /** Plays the short sound after a voice message; there is none here. */
    protected void playSuffix() {
    }

    public void stopAudio() {
        if (currentAudioPlayer != null) currentAudioPlayer.stop();
    }

    public boolean isPlayingAudio() {
        return currentAudioPlayer != null && currentAudioPlayer.isPlaying();
    }

    public void startPlayAudioDelay(long delayMillis, T t, AudioControlListener listener) {
        startPlayAudioDelay(delayMillis, t, listener, AudioManager.STREAM_MUSIC);
    }

    public abstract void startPlayAudioDelay(long delayMillis, T t, AudioControlListener listener, int audioStreamType);

    public abstract T getPlayingAudio();
}
