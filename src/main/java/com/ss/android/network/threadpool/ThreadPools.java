package com.ss.android.network.threadpool;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Coroutine dispatchers over the NetworkExecutors pools: the default one runs on the network
 * pool, the background one on the background pool.
 */
public class ThreadPools {
    private static final CoroutineDispatcher defaultDispatcher = ExecutorsKt.from(NetworkExecutors.defaultExecutor);
    private static final CoroutineDispatcher backgroundDispatcher = ExecutorsKt.from(NetworkExecutors.backgroundExecutor);

    public static CoroutineDispatcher getDispatcher() {
        return defaultDispatcher;
    }

    /**
     * For jobs that wait (delay) before they run.
     */
    public static CoroutineDispatcher delayDispatcher() {
        return defaultDispatcher;
    }

    public static CoroutineDispatcher backgroundDispatcher() {
        return backgroundDispatcher;
    }
}
