/*
 * Runs background jobs on one shared pool of three daemon threads, reached through the lazily
 * created singleton.
 */
package com.ixnolix.cnlib.framework.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class JobExecutor implements ThreadExecutor {

    /**
     * At most three jobs run at once, and further ones wait in the fixed pool's unbounded queue;
     * daemon threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "job_executor");
        t.setDaemon(true);
        return t;
    });

    public static JobExecutor getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation
     * guarantees a single instance across threads.
     */
    private static class LazyHolder {
        private static final JobExecutor INSTANCE = new JobExecutor();
    }

    private JobExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        // A null job is rejected here with an IllegalArgumentException rather than left for the
        // pool to reject.
        if (runnable == null) throw new IllegalArgumentException("Runnable to execute cannot be null");
        executor.execute(runnable);
    }
}
