/*
 * Single PostExecutionThread that hands runnables to a Handler bound to the main Looper, either at
 * once or after a delay in milliseconds.
 */
package com.ixnolix.cnlib.framework.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程中的事件处理
 */
public class UIThread implements PostExecutionThread {

    private final Handler handler;

    public static UIThread getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it, and class
     * initialization makes exactly one.
     */
    private static class LazyHolder {
        private static final UIThread INSTANCE = new UIThread();
    }

    private UIThread() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }
}
