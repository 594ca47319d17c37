package com.bytedance.i18n.business.framework.push.service;

/**
 * Keeps the cache clean jobs (job 4 with a time window, job 5 on device idle) scheduled.
 */
public interface CacheWorkManager {
    /**
     * Schedules both cache clean jobs; one that is still scheduled is left as it is.
     */
    void runCacheWork();

    /**
     * The windowed clean job has started, so it counts as scheduled no more.
     */
    void onCleanJobStarted();

    /**
     * The idle clean job has started, so it counts as scheduled no more.
     */
    void onIdleCleanJobStarted();
}
