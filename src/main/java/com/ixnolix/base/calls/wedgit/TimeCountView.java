/*
 * TextView that, while started, redraws the time since base once per second on the main thread and
 * reports the seconds to a listener. start and stop turn a self-reposting Runnable on and off, and
 * detaching from the window stops it.
 */
package com.ixnolix.base.calls.wedgit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 通话计时：从 base（SystemClock.elapsedRealtime 的时刻）起每秒显示已过时间（mm:ss 或 h:mm:ss），并回调秒数
 */
public class TimeCountView extends TextView {

    public interface OnTimeCountTickListener {
        void onTimeCountTick(TimeCountView view, long time);
    }

    /**
     * Defaults to construction time, so without setBase the count runs from when the view was
     * created.
     */
    private long base = SystemClock.elapsedRealtime();
    private boolean running = false;
    private OnTimeCountTickListener listener = null;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that was already queued when stop ran.
            if (!running) return;
            update();
            // Ticks may drift, but the text is computed from the clock each time, so it stays
            // accurate.
            handler.postDelayed(this, 1000);
        }
    };

    public TimeCountView(Context context) {
        super(context);
    }

    public TimeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBase(long base) {
        this.base = base;
        // Refreshes at once, even when stopped, and so also calls the listener.
        update();
    }

    public void setOnTimeCountTickListener(OnTimeCountTickListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) return;
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void update() {
        // Clamped to 0 if base lies in the future. Example: 3725 s gives h=1, m=2, s=5 and shows
        // "1:02:05"; 125 s shows "02:05".
        long seconds = Math.max(0, (SystemClock.elapsedRealtime() - base) / 1000);
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        setText(h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s));
        if (listener != null) listener.onTimeCountTick(this, seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
