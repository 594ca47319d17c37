package com.bytedance.common.utility.executor;

import com.ss.android.network.threadpool.NetworkExecutors;

/**
 * Runs a task off the calling thread, on the app's background pool.
 */
public final class BackgroundExecutor {
    public static void execute(Runnable runnable) {
        NetworkExecutors.executeBackground(runnable);
    }
}
