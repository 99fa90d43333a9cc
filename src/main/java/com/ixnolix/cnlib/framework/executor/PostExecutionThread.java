/*
 * Sends UI work to the main thread, either at once or after a delay.
 */
package com.ixnolix.cnlib.framework.executor;

/**
 * 作用同ThreadExecutor，这个专门用于需要执行MainThread的事件，并且提供了运行延时ui任务的方法
 */
public interface PostExecutionThread {
    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delay);
}
