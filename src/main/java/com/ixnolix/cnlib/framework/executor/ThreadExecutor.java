/*
 * Accepts Runnable work for an implementing executor to run.
 */
package com.ixnolix.cnlib.framework.executor;

/**
 * 同事件处理相关的类
 */
public interface ThreadExecutor {

    void execute(Runnable runnable);
}
