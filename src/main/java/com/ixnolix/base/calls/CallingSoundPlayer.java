/*
 * Process-wide singleton that plays one call tone at a time on the voice-call stream at full
 * volume; each play releases the previous ToneGenerator first.
 */
package com.ixnolix.base.calls;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 通话提示音：等待接听音、对方忙音、来电铃声，同一时间只播放一种
 */
public class CallingSoundPlayer {

    /**
     * CONNECTING and RING use the same tone, so getPlaying is the only way to tell them apart.
     */
    public enum RingerTypeEnum {
        /** 呼出后等待对方接听 */
        CONNECTING(ToneGenerator.TONE_SUP_RINGTONE),
        /** 对方正忙 */
        PEER_BUSY(ToneGenerator.TONE_SUP_BUSY),
        /** 来电振铃 */
        RING(ToneGenerator.TONE_SUP_RINGTONE);

        private final int tone;

        RingerTypeEnum(int tone) {
            this.tone = tone;
        }
    }

    private static CallingSoundPlayer instance = null;

    private ToneGenerator toneGenerator = null;
    private RingerTypeEnum playing = null;

    public static synchronized CallingSoundPlayer getInstance() {
        if (instance == null) {
            instance = new CallingSoundPlayer();
        }
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        // If creating or starting the generator throws, nothing plays and getPlaying stays null,
        // because stop has already cleared it.
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
            // Example: play(RING) followed by play(PEER_BUSY) stops and releases the ring tone,
            // and getPlaying then returns PEER_BUSY.
            toneGenerator.startTone(type.tone);
            playing = type;
        } catch (RuntimeException e) {
            // no audio output
            toneGenerator = null;
        }
    }

    public synchronized void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
        playing = null;
    }

    /** 正在播放的提示音，没有时为 null */
    public synchronized RingerTypeEnum getPlaying() {
        return playing;
    }
}
