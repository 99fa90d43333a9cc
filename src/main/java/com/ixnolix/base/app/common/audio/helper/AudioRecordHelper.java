/*
 * Turns press-and-hold touches on a view into AAC recordings through NIM's AudioRecorder, capped
 * at 15 seconds. A down touch checks the microphone permission, lazily creates the recorder,
 * starts recording and keeps the screen on. Moves track whether the finger has left the view. Up
 * or cancel ends the recording and discards it when the finger is outside. Recorder callbacks set
 * started, which gates the cancel tracking and the failure toast. They also drive the listener's
 * timer start and stop and forward successful files to it.
 */
package com.ixnolix.base.app.common.audio.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

import java.io.File;

/**
 * 按住录音帮助工具
 */

public class AudioRecordHelper implements View.OnTouchListener {

    private Context mContext = null;
    protected AudioRecorder audioMessageHelper;
    private boolean started = false;
    private boolean cancelled = false;
    private boolean touched = false;    // 是否按着没有抬起
    private OnRecordListener listener = null;

    /**
     * Passed to the recorder as the limit that triggers onRecordReachedMaxTime.
     */
    public static final int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 15;

    public AudioRecordHelper(Context ctx, OnRecordListener listener) {
        mContext = ctx;
        this.listener = listener;
    }

    /**
     * Pausing ends any recording as cancelled, so nothing is delivered to the listener.
     */
    public void onPause() {
        if (audioMessageHelper != null) {
            onEndAudioRecord(true);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Without permission, it is requested from the top activity and false is returned, so
            // the view does not consume this gesture and no recording starts.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(TAgent.getIntance().getActivityCollector().getTopActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                return false;
            }
            touched = true;
            initAudioRecord();
            onStartAudioRecord();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            touched = false;
            onEndAudioRecord(isCancelled(view, event));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) { //移动的状态下记录下取消
            touched = true;
            cancelAudioRecord(isCancelled(view, event));
        }
        // Returning true consumes the gesture, so later move and up events keep arriving here.
        return true;
    }

    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Cancelled when the finger is left or right of the view, or more than 40 px above its
        // top. Below the view still counts as inside. For example, with the view at x=100 and
        // width 200, rawX 350 exceeds 300 and cancels.
        return (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40);
    }

    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            // The recorder is created once per helper and reuses the one cached callback.
            audioMessageHelper = new AudioRecorder(mContext, RecordType.AAC, DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND, getAudioRecordCallback());
        }
    }

    private void onStartAudioRecord() {
        if (audioMessageHelper != null) {
            // Keeps the screen on while recording.
            TAgent.getIntance().getActivityCollector().getTopActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //开始录音不允许锁屏
            audioMessageHelper.startRecord();
            // Reset so each new recording starts in the not-cancelled state.
            cancelled = false;
        }
    }

    private void onEndAudioRecord(boolean cancel) {
        if (audioMessageHelper != null) {
            started = false;
            // setFlags(0, mask) clears only the keep-screen-on flag.
            TAgent.getIntance().getActivityCollector().getTopActivity().getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //停止录音后允许锁屏
            audioMessageHelper.completeRecord(cancel);
            stopAudioRecordAnim();
        }
    }

    private void cancelAudioRecord(boolean cancel) {
        // Acts only after the recorder reports start, and only when the state flips, so a crossing
        // is handled once rather than on every move.
        if (started && cancelled != cancel) {
            cancelled = cancel;
            updateTimerTip(cancelled);
        }
    }

    private void updateTimerTip(boolean cancelled) {
    }

    private void playAudioRecordAnim() {
        if (listener != null) {
            listener.onTimeStart();
        }
    }

    private void stopAudioRecordAnim() {
        if (listener != null) {
            listener.onTimeStop();
        }
    }

    private IAudioRecordCallback audioRecordCallback = null;

    private IAudioRecordCallback getAudioRecordCallback() {
        if (audioRecordCallback == null) {
            audioRecordCallback = new IAudioRecordCallback() {
                @Override
                public void onRecordReady() {

                }

                @Override
                public void onRecordStart(File audioFile, RecordType recordType) {
                    // Set here, asynchronously after startRecord, not when the touch begins.
                    started = true;
                    // If the finger was lifted before the recorder started, the timer animation is
                    // not started.
                    if (touched) {
                        updateTimerTip(false);
                        playAudioRecordAnim();
                    }
                }

                @Override
                public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
                    if (listener != null) {
                        listener.onRecordSuccess(audioFile, audioLength, recordType);
                    }
                }

                @Override
                public void onRecordFail() {
                    // Failures before the recorder reported a start produce no toast.
                    if (started == true)
                        ToastDialog.showToast(mContext, R.string.text_person_191);
                }

                @Override
                public void onRecordCancel() {

                }

                @Override
                public void onRecordReachedMaxTime(int maxTime) {
                    // Hitting the limit ends the recording through the recorder and stops the
                    // timer; it does not wait for the finger to lift.
                    audioMessageHelper.handleEndRecord(true, maxTime);
                    stopAudioRecordAnim();
                    ToastDialog.showToast(mContext, R.string.text_person_190);
                }
            };
        }
        return audioRecordCallback;
    }

    public interface OnRecordListener {
        void onTimeStart();

        void onTimeStop();

        void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);
    }
}
