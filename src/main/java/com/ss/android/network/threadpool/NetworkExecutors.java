package com.ss.android.network.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared executors: the network pool (the default one), the io pool, the background
 * pool, one low-priority thread, and a handler on the main thread.
 */
public class NetworkExecutors {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final Pool networkExecutor = new Pool("network", Math.max(4, CPU_COUNT * 2), Thread.NORM_PRIORITY);
    private static final Pool ioExecutor = new Pool("io", Math.max(4, CPU_COUNT * 2), Thread.NORM_PRIORITY);
    static final Pool backgroundExecutor = new Pool("background", Math.max(2, CPU_COUNT), Thread.NORM_PRIORITY - 2);
    private static final Pool lowPriorityExecutor = new Pool("low-priority", 1, Thread.MIN_PRIORITY);

    public static final ExecutorService defaultExecutor = networkExecutor;

    private static volatile Handler mainHandler;
    private static volatile Handler threadHandler;

    public static void execute(Runnable runnable) {
        defaultExecutor.execute(runnable);
    }

    /**
     * execute under the names the push jobs and the background init tasks use.
     */
    public static void executeOnExecutor(Runnable runnable) {
        execute(runnable);
    }

    /**
     * execute under the name the push jobs use.
     */
    public static void submit(Runnable runnable) {
        execute(runnable);
    }

    /**
     * The io pool as an Rx scheduler.
     */
    public static rx.Scheduler ioScheduler() {
        return rx.schedulers.Schedulers.from(ioExecutor);
    }

    /**
     * The network pool as an Rx scheduler.
     */
    public static rx.Scheduler networkScheduler() {
        return rx.schedulers.Schedulers.from(networkExecutor);
    }

    public static void executeLowPriority(Runnable runnable) {
        lowPriorityExecutor.execute(runnable);
    }

    /**
     * Work that is not urgent, on the background pool (lower thread priority).
     */
    public static void executeBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public static Pool getIoExecutor() {
        return ioExecutor;
    }

    public static Pool getNetworkExecutor() {
        return networkExecutor;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (NetworkExecutors.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * A handler on one shared background thread, for callbacks (observers, receivers) that must
     * not run on the main thread.
     */
    public static Handler getThreadHandler() {
        if (threadHandler == null) {
            synchronized (NetworkExecutors.class) {
                if (threadHandler == null) {
                    HandlerThread thread = new HandlerThread("handler-thread", Thread.NORM_PRIORITY - 2);
                    thread.start();
                    threadHandler = new Handler(thread.getLooper());
                }
            }
        }
        return threadHandler;
    }

    /**
     * A pool whose sizes a ThreadPoolConfig can change while it runs; a null config keeps the
     * sizes it has.
     */
    public static class Pool extends ThreadPoolExecutor {
        Pool(final String name, int size, final int priority) {
            // The queue is unbounded, so the pool runs at most its core size of threads.
            super(size, size, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    thread.setPriority(priority);
                    return thread;
                }
            });
            allowCoreThreadTimeOut(true);
        }

        public void setConfig(ThreadPoolConfig config) {
            if (config == null) {
                return;
            }
            int max = Math.max(1, config.getMaxPoolSize());
            int core = Math.min(Math.max(1, config.getCorePoolSize()), max);
            // The maximum is raised before the core size and lowered after it, so core <= max
            // holds at every step.
            if (max >= getMaximumPoolSize()) {
                setMaximumPoolSize(max);
                setCorePoolSize(core);
            } else {
                setCorePoolSize(core);
                setMaximumPoolSize(max);
            }
        }
    }
}
