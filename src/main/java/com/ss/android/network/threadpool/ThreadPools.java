package com.ss.android.network.threadpool;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Coroutine dispatchers over the NetworkExecutors pools: the default one runs on the network
 * pool, the background one on the background pool.
 */
public class ThreadPools {
    private static final CoroutineDispatcher defaultDispatcher = ExecutorsKt.from(NetworkExecutors.defaultExecutor);
    private static final CoroutineDispatcher backgroundDispatcher = ExecutorsKt.from(NetworkExecutors.backgroundExecutor);
    public static final CoroutineDispatcher ioDispatcher = ExecutorsKt.from(NetworkExecutors.getIoExecutor());
    private static final ThreadPool defaultPool = new ThreadPool("default-pool",
            new NetworkExecutors.Pool("default-pool", 1, Thread.NORM_PRIORITY));
    private static final ThreadPool multiThreadPool = new ThreadPool("multi-thread-pool",
            new NetworkExecutors.Pool("multi-thread-pool", Math.max(2, Runtime.getRuntime().availableProcessors()), Thread.NORM_PRIORITY));

    private static final ThreadPool backgroundPool = new ThreadPool("background-pool", NetworkExecutors.backgroundExecutor);

    public static CoroutineDispatcher getDispatcher() {
        return defaultDispatcher;
    }

    public static CoroutineDispatcher dispatcher() {
        return defaultDispatcher;
    }

    public static CoroutineDispatcher getBuzzCommonPool() {
        return defaultDispatcher;
    }

    public static CoroutineContext defaultContext() {
        return defaultDispatcher;
    }

    public static CoroutineContext getDefaultContext() {
        return defaultContext();
    }

    /**
     * Network requests run on the IO dispatcher.
     */
    public static CoroutineContext getNetworkContext() {
        return ioDispatcher;
    }

    /**
     * One thread, for work that must not run in parallel (inflating with a shared inflater).
     */
    public static ThreadPool defaultPool() {
        return defaultPool;
    }

    public static ThreadPool getDefaultPool() {
        return defaultPool;
    }

    /**
     * The background pool as a ThreadPool, for data work that may wait behind the app's own.
     */
    public static ThreadPool getBackgroundPool() {
        return backgroundPool;
    }

    /**
     * Several threads, for work that may run in parallel.
     */
    public static ThreadPool multiThreadPool() {
        return multiThreadPool;
    }

    /**
     * The multi-thread pool, for short jobs that may run side by side (image downloads).
     */
    public static CoroutineDispatcher poolDispatcher() {
        return multiThreadPool;
    }

    /**
     * For work done off the main thread that may run side by side (a card's preloads): the
     * multi-thread pool.
     */
    public static CoroutineDispatcher workDispatcher() {
        return multiThreadPool;
    }

    /**
     * For computing work off the main thread (laying out and folding a text): the multi-thread
     * pool.
     */
    public static CoroutineDispatcher calcDispatcher() {
        return multiThreadPool;
    }

    /**
     * Network requests: the IO dispatcher.
     */
    public static CoroutineDispatcher network() {
        return ioDispatcher;
    }

    /**
     * Database reads and writes: the background dispatcher.
     */
    public static CoroutineDispatcher database() {
        return backgroundDispatcher;
    }

    public static CoroutineDispatcher main() {
        return Dispatchers.getMain();
    }

    public static CoroutineDispatcher mainDispatcher() {
        return main();
    }

    public static CoroutineDispatcher getMainDispatcher() {
        return main();
    }

    public static CoroutineContext mainContext() {
        return main();
    }

    public static CoroutineDispatcher uiDispatcher() {
        return main();
    }

    /**
     * The dispatcher of coroutines that views start (click handlers, layouts): the main thread.
     */
    public static CoroutineDispatcher coroutineDispatcher() {
        return main();
    }

    public static CoroutineContext coroutineContext() {
        return coroutineDispatcher();
    }

    public static CoroutineDispatcher background() {
        return backgroundDispatcher;
    }

    public static CoroutineDispatcher backgroundV2() {
        return backgroundDispatcher;
    }

    /**
     * For jobs that wait (delay) before they run.
     */
    public static CoroutineDispatcher delayDispatcher() {
        return defaultDispatcher;
    }

    /**
     * For loops that check a state at intervals.
     */
    public static CoroutineDispatcher pollingDispatcher() {
        return backgroundDispatcher;
    }

        public static CoroutineDispatcher backgroundDispatcher() {
        return backgroundDispatcher;
    }

    /**
     * For work that may block (a fetch) before it moves its view work to main().
     */
    public static CoroutineDispatcher mainOrAnyIO() {
        return ioDispatcher;
    }

    public static CoroutineContext backgroundContext() {
        return backgroundDispatcher;
    }

    /**
     * For the steps of a download task.
     */
    public static CoroutineContext taskContext() {
        return backgroundDispatcher;
    }

    public static CoroutineDispatcher getBackgroundDispatcher() {
        return backgroundDispatcher;
    }

    /**
     * For network requests: the network pool.
     */
    public static CoroutineDispatcher networkDispatcher() {
        return defaultDispatcher;
    }

    /**
     * For image downloads and decoding, which may run side by side: the multi-thread pool.
     */
    public static CoroutineDispatcher imageDispatcher() {
        return poolDispatcher();
    }

    /**
     * For disk and database work.
     */
    public static CoroutineDispatcher ioDispatcher() {
        return ioDispatcher;
    }

    public static CoroutineDispatcher diskIO() {
        return ioDispatcher;
    }

    public static CoroutineDispatcher io() {
        return ioDispatcher;
    }

    public static CoroutineContext ioContext() {
        return ioDispatcher;
    }

    /**
     * A page's coroutine context: main-thread work under a supervisor job, so one failed child
     * does not cancel the others; the page cancels it when it is destroyed.
     */
    public static CoroutineContext createContext() {
        return SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain());
    }
}
