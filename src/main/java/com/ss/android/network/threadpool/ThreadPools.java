package com.ss.android.network.threadpool;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Coroutine dispatchers over the NetworkExecutors pools; the default one runs on the network pool.
 */
public class ThreadPools {
    private static final CoroutineDispatcher defaultDispatcher = ExecutorsKt.from(NetworkExecutors.defaultExecutor);

    public static CoroutineDispatcher getDispatcher() {
        return defaultDispatcher;
    }

    /**
     * For jobs that wait (delay) before they run.
     */
    public static CoroutineDispatcher delayDispatcher() {
        return defaultDispatcher;
    }
}
