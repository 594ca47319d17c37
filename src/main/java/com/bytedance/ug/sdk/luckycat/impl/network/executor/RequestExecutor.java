package com.bytedance.ug.sdk.luckycat.impl.network.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs LuckyCat's network requests and other slow work off the main thread, on a small pool of
 * its own.
 */
public class RequestExecutor {
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "luckycat-request");
                thread.setDaemon(true);
                return thread;
            });

    static {
        ((ThreadPoolExecutor) EXECUTOR).allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable request) {
        if (request != null) {
            EXECUTOR.execute(request);
        }
    }
}
