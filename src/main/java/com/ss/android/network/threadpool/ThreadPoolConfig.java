package com.ss.android.network.threadpool;

/**
 * Sizes for a NetworkExecutors pool, handed out by the service locator when the app has one.
 */
public interface ThreadPoolConfig {
    int getCorePoolSize();

    int getMaxPoolSize();
}
