package com.ss.android.network.threadpool;

import java.util.concurrent.Future;

/**
 * Runs short tasks off the main thread, on the io pool.
 */
public final class ThreadPoolHelper {
    private ThreadPoolHelper() {
    }

    public static Future<?> submit(Runnable task) {
        return NetworkExecutors.getIoExecutor().submit(task);
    }
}
