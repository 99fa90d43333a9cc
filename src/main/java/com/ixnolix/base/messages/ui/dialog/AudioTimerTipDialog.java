/*
 * Shows a transparent tip dialog with a chronometer and a line of tip text for audio input. show()
 * sets the content view only after super.show(), so the views exist only once show has been
 * called. Every setter checks for null and does nothing before that.
 */
package com.ixnolix.base.messages.ui.dialog;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.widget.Chronometer;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.cnlib.framework.dialog.BaseDialog;

public class AudioTimerTipDialog extends BaseDialog {
    private Chronometer mTimeChr = null;
    private TextView mTimerTipTv = null;

    public AudioTimerTipDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        showBottom(false);
        setContentView(R.layout.dialog_nim_input_audio_tip);
        mTimeChr = (Chronometer) findViewById(R.id.timer);
        mTimerTipTv = (TextView) findViewById(R.id.tv_tip);
    }

    public void setTip(@StringRes int tipId) {
        if (mTimerTipTv != null) {
            mTimerTipTv.setText(tipId);
        }
    }

    public void setTipBackgroundResource(@DrawableRes int resId) {
        if (mTimerTipTv != null) {
            mTimerTipTv.setBackgroundResource(resId);
        }
    }

    /**
     * Sets the chronometer to count from zero at the current elapsed time; call it before
     * startTimer so the display does not carry over an earlier base.
     */
    public void setTimerBase() {
        if (mTimeChr != null) {
            mTimeChr.setBase(SystemClock.elapsedRealtime());
        }
    }

    public void startTimer() {
        if (mTimeChr != null) {
            mTimeChr.start();
        }
    }

    /**
     * Stopping only halts the display updates and keeps the base, so calling startTimer again
     * without setTimerBase shows time measured from the old base, including the paused span.
     */
    public void stopTimer() {
        if (mTimeChr != null) {
            mTimeChr.stop();
        }
    }

}
