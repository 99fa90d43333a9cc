/*
 * Dialog that records a voice clip while the big button is pressed, then lets the user play it
 * back, delete it or accept it. The first show() inflates the layout and binds the views, so
 * record() and preview() always call show() before touching any view. record() puts the dialog in
 * recording mode with an AudioRecordHelper as the touch listener, and recordListener moves a clip
 * of three seconds or more into preview(). In preview, taps on the big button toggle playback
 * through AudioPlayHelper, delete goes back to recording, and OK reports the path and seconds to
 * OnRecordSuccessListener.
 */
package com.ixnolix.base.person.dialog;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.ixnolix.base.R;
import com.ixnolix.base.app.common.audio.helper.AudioPlayHelper;
import com.ixnolix.base.app.common.audio.helper.AudioRecordHelper;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.ui.ColorFilterUIHelper;
import com.ixnolix.cnlib.framework.dialog.BaseDialog;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

import java.io.File;

public class AudioDialog extends BaseDialog implements View.OnClickListener {

    private Chronometer mTimeChr = null;
    private TextView mTimeTv = null;
    private TextView mTimerTipTv = null;
    private ImageButton mBigButton = null;

    private TextView mDelBtn = null;
    private TextView mOkBtn = null;
    private ImageButton mCloseBtn = null;

    private AudioRecordHelper recordHelper = null;
    private AudioPlayHelper playHelper = null;

    /**
     * The clip shown in preview. It is null in recording mode, and it may be a path starting with
     * "http" given to preview(), which record() will not delete.
     */
    private String voice_path = null;
    private int    voice_seconds = 0;

    /**
     * Makes sure the one-time setup in show() runs once, so every view field stays null until the
     * first show().
     */
    private boolean init = false;

    /**
     * onDelete fires after the user discards a preview, and onComplete fires on OK with the clip
     * path and length in seconds.
     */
    public interface OnRecordSuccessListener {
        void onDelete();

        void onComplete(String filePath, int seconds);
    }

    private OnRecordSuccessListener recordSuccessListener = null;

    public void setRecordSuccessListener(OnRecordSuccessListener l) {
        this.recordSuccessListener = l;
    }

    public AudioDialog(Context context) {
        super(context);
    }

    public void preview(String filePath, int sec) {

        // Resets the playback flag so the first tap on the big button starts playback rather than
        // stopping it.
        isPlaying = false;
        voice_path = filePath;
        voice_seconds = sec;

        // Must come first: on the first call it binds the views that the next lines use, and on
        // later calls it returns at once.
        show();

        mDelBtn.setVisibility(View.VISIBLE);
        mOkBtn.setVisibility(View.VISIBLE);
        mTimerTipTv.setText(StringUtil.format(getContext(), R.string.text_person_193, sec));
        mTimeChr.setVisibility(View.INVISIBLE);
        mTimeTv.setVisibility(View.VISIBLE);
        mTimeTv.setText(formatMiss(sec));
        mBigButton.setBackgroundResource(R.drawable.selector_audio_play);
        // Removing the touch listener stops presses from starting a new recording, so taps reach
        // onClick as play or stop.
        mBigButton.setOnTouchListener(null);
        mBigButton.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    public void record() {

        show();

        // Only a local previous clip is deleted, so a remote URL given to preview() is left alone.
        if ((voice_path != null) && (!voice_path.startsWith("http"))) {
            File f1 = new File(voice_path);
            if (f1.exists()) {
                f1.delete();
            }
        }
        voice_path = null;
        voice_seconds = 0;

        // Stopping and then resetting the base makes the chronometer read zero rather than keep a
        // leftover time.
        stopTimer();
        setTimerBase();
        mDelBtn.setVisibility(View.GONE);
        mOkBtn.setVisibility(View.GONE);
        mTimeChr.setVisibility(View.VISIBLE);
        mTimeTv.setVisibility(View.GONE);
        mTimerTipTv.setText(R.string.text_person_187);
        mBigButton.setBackgroundResource(R.drawable.selector_audio_record);
        mBigButton.setOnClickListener(null);

        // Built once and reused. As the touch listener it drives recording from press and release,
        // and it reports back through recordListener.
        if (recordHelper == null) {
            recordHelper = new AudioRecordHelper(getContext(), recordListener);
        }
        mBigButton.setOnTouchListener(recordHelper);
    }

    @Override
    public void show() {
        // When the dialog is already open, record() and preview() only reconfigure the views.
        if (isShowing()) {
            return;
        }
        super.show();
        if (!init) {
            init = true;

            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            showBottom(false);

            setContentView(R.layout.dialog_audio);
            setCancelable(true);
            // Back cancels the dialog, but a tap outside it does not.
            setCanceledOnTouchOutside(false);

            mTimeChr = findViewById(R.id.timer);
            mTimeTv = findViewById(R.id.timer_2);
            mTimerTipTv = findViewById(R.id.tv_tip);
            mBigButton = findViewById(R.id.btn_big);
            mDelBtn = findViewById(R.id.btn_delete);
            mOkBtn = findViewById(R.id.btn_ok);
            mCloseBtn = findViewById(R.id.btn_close);

            ColorFilterUIHelper.setImageResource(
                    mCloseBtn, R.mipmap.ic_close_gift_dialog,
                    R.color.colorAccent
            );

            mCloseBtn.setOnClickListener(this);
        }
    }

    // 语音监听
    private boolean isPlaying = false;
    private AudioRecordHelper.OnRecordListener recordListener = new AudioRecordHelper.OnRecordListener() {
        @Override
        public void onTimeStart() {
            setTimerBase();
            startTimer();
        }

        @Override
        public void onTimeStop() {
            stopTimer();
            setTimerBase();
        }

        @Override
        public void onRecordSuccess(
                final File file,
                long length, RecordType recordType
        ) {
            // Length is turned into whole seconds by length / 1000: 2500 gives 2, which is under
            // 3, so the file is deleted and a toast is shown, while 3200 gives 3 and goes to
            // preview.
            int seconds = getSeconds(length);
            if (seconds < 3) {
                ToastDialog.showToast(getContext(), R.string.text_person_192);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                // The dialog is already showing, so preview() only switches it into playback mode.
                preview(file.getAbsolutePath(), seconds);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_delete) {
            // A playing preview is stopped first. record() deletes the local file before the
            // listener hears of the delete.
            if (playHelper != null) {
                playHelper.onStop();
            }
            record();

            if (recordSuccessListener != null) {
                recordSuccessListener.onDelete();
            }
        } else if (v.getId() == R.id.btn_ok) {
            // Dismissing first stops the recorder and the player. The file is kept, because the
            // listener receives its path.
            dismiss();

            if (recordSuccessListener != null) {
                recordSuccessListener.onComplete(voice_path, voice_seconds);
            }
        } else if (v.getId() == R.id.btn_big && (voice_path != null)) {

            if (playHelper == null) {
                playHelper = new AudioPlayHelper(getContext());
            }
            if (isPlaying) {
                playHelper.onStop();
                isPlaying = false;
                // Stopping restores the label to the full clip length instead of the last progress
                // value.
                mTimeTv.setText(formatMiss(voice_seconds));
            } else {
                playHelper.play(voice_path, voice_seconds, new BaseAudioControl.AudioControlListener() {
                    @Override
                    public void onAudioControllerReady(Playable playable) {
                        isPlaying = true;
                        mBigButton.setBackgroundResource(R.drawable.selector_audio_stop);
                    }

                    @Override
                    public void onEndPlay(Playable playable) {
                        isPlaying = false;
                        mBigButton.setBackgroundResource(R.drawable.selector_audio_play);
                        mTimeTv.setText(formatMiss(voice_seconds));
                    }

                    @Override
                    public void updatePlayingProgress(Playable playable, long curPosition) {
                        isPlaying = true;
                        // Progress past the clip duration is ignored. For example, curPosition
                        // 4500 gives 4 and shows "00:04".
                        if (curPosition <= playable.getDuration()) {
                            mTimeTv.setText(formatMiss(getSeconds2(curPosition)));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void dismiss() {
        // Pausing the recorder and stopping the player keep audio from running after the dialog
        // closes, whether through close, OK or cancel.
        super.dismiss();
        if (recordHelper != null) {
            recordHelper.onPause();
        }
        if (playHelper != null) {
            playHelper.onStop();
        }
    }

    private void setTimerBase() {
        if (mTimeChr != null) {
            mTimeChr.setBase(SystemClock.elapsedRealtime());
        }
    }

    private void startTimer() {
        if (mTimeChr != null) {
            mTimeChr.start();
        }
    }

    private void stopTimer() {
        if (mTimeChr != null) {
            mTimeChr.stop();
        }
    }

    /**
     * Truncates to whole seconds, but any positive length under 1000 counts as 1: 400 gives 1, 0
     * gives 0 and 1999 gives 1.
     */
    private int getSeconds(long length) {
        if (length > 0 && length < 1000) {
            return 1;
        } else {
            return (int) length / 1000;
        }
    }

    /**
     * Plain truncation with no one-second minimum, so a playback position of 0 to 999 shows 0.
     */
    private int getSeconds2(long length) {
        return (int) length / 1000;
    }

    /**
     * Formats seconds as two-digit minutes and seconds, with h holding whole minutes: 7 becomes
     * "00:07", 42 becomes "00:42", and 125 gives h=2 and s=5, so "02:05".
     */
    private String formatMiss(int second) {
        String time = null;
        if (second < 10) {
            time = "00:0" + second;
        } else if (second < 60) {
            time = "00:" + second;
        } else {
            int h = second / 60;
            int s = second % 60;
            time =
                    (h < 10 ? ("0" + (h)) : h) + ":" + (s < 10 ? ("0" + (s)) : s);
        }

        return time;
    }
}
