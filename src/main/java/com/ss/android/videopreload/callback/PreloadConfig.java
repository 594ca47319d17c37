/*
 * Mutable holder of preload tuning values with a plain getter and setter for each: cache size,
 * concurrency limits, retry count, byte ranges, bitrates, timeouts and several levels. Fields are
 * public, so callers can also write them directly and bypass the setters. No value is checked
 * against a related one, such as minBitrate against maxBitrate or preloadStartSize against
 * preloadEndSize.
 */
package com.ss.android.videopreload.callback;

public final class PreloadConfig {

    /**
     * 50 * 1024 * 1024 evaluates to 52,428,800. It is stored as a long so that setMaxCacheSize can
     * take values beyond the int range.
     */
    public long maxCacheSize = 50 * 1024 * 1024;

    /**
     * Defaults to true, so a freshly built config starts enabled until setEnabled(false) or a
     * direct write turns it off.
     */
    public boolean enabled = true;

    /**
     * Defaults to 120 and is the only duration value here; setPreloadDuration replaces it as
     * given.
     */
    public int preloadDuration = 120;

    public boolean enableCache = true;

    /**
     * Task and download concurrency both default to 10 and are set independently, so either may
     * exceed the other.
     */
    public int maxConcurrentTasks = 10;

    public int maxConcurrentDownloads = 10;

    /**
     * Start, end and segment sizes default to Java's zero, as do the buffer size, timeouts,
     * prefetch count and retry interval below.
     */
    public int preloadStartSize;

    public int preloadEndSize;

    public int segmentSize;

    /**
     * Defaults to two retries; a zero or negative value set later is kept as is.
     */
    public int retryCount = 2;

    /**
     * Defaults to -1 rather than zero, like minBitrate, resolutionLevel and the quality, cache and
     * decode levels, so zero stays a separate value a caller can store.
     */
    public int maxBitrate = -1;

    /**
     * Defaults to 1, the only mode value given here.
     */
    public int preloadMode = 1;

    public int resolutionLevel = -1;

    public int bufferSize;

    public int timeoutMs;

    public int minBitrate = -1;

    public int prefetchCount;

    public int maxRetryInterval;

    public int connectTimeout;

    public int readTimeout;

    /**
     * Left at Java's false default, unlike enabled and enableCache, which start true.
     */
    public boolean preloadOnWifi;

    public int qualityLevel = -1;

    public int cacheLevel = -1;

    public int decodeLevel = -1;

    /**
     * Returns the long field directly, so large sizes read back without narrowing.
     */
    public final long getMaxCacheSize() {
        return maxCacheSize;
    }

    public final int getPreloadDuration() {
        return preloadDuration;
    }

    public final int getMaxConcurrentTasks() {
        return maxConcurrentTasks;
    }

    public final int getMaxConcurrentDownloads() {
        return maxConcurrentDownloads;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final int getPreloadStartSize() {
        return preloadStartSize;
    }

    public final int getPreloadEndSize() {
        return preloadEndSize;
    }

    public final int getSegmentSize() {
        return segmentSize;
    }

    public final int getMaxBitrate() {
        return maxBitrate;
    }

    public final int getPreloadMode() {
        return preloadMode;
    }

    public final int getResolutionLevel() {
        return resolutionLevel;
    }

    public final int getBufferSize() {
        return bufferSize;
    }

    public final int getTimeoutMs() {
        return timeoutMs;
    }

    public final int getMinBitrate() {
        return minBitrate;
    }

    public final int getPrefetchCount() {
        return prefetchCount;
    }

    public final int getMaxRetryInterval() {
        return maxRetryInterval;
    }

    public final int getConnectTimeout() {
        return connectTimeout;
    }

    public final int getReadTimeout() {
        return readTimeout;
    }

    public final int getQualityLevel() {
        return qualityLevel;
    }

    public final int getCacheLevel() {
        return cacheLevel;
    }

    public final int getDecodeLevel() {
        return decodeLevel;
    }

    public final boolean isEnableCache() {
        return enableCache;
    }

    public final boolean isPreloadOnWifi() {
        return preloadOnWifi;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Each setter stores its objectRef argument unchanged, with no range checks, so negative
     * counts or sizes are kept.
     */
    public final void setMaxConcurrentTasks(int objectRef) {
        maxConcurrentTasks = objectRef;
    }

    public final void setRetryCount(int objectRef) {
        retryCount = objectRef;
    }

    public final void setMaxBitrate(int objectRef) {
        maxBitrate = objectRef;
    }

    public final void setPreloadDuration(int objectRef) {
        preloadDuration = objectRef;
    }

    public final void setEnableCache(boolean objectRef) {
        enableCache = objectRef;
    }

    public final void setMaxConcurrentDownloads(int objectRef) {
        maxConcurrentDownloads = objectRef;
    }

    public final void setPreloadStartSize(int objectRef) {
        preloadStartSize = objectRef;
    }

    public final void setPreloadEndSize(int objectRef) {
        preloadEndSize = objectRef;
    }

    public final void setSegmentSize(int objectRef) {
        segmentSize = objectRef;
    }

    public final void setPreloadMode(int objectRef) {
        preloadMode = objectRef;
    }

    public final void setResolutionLevel(int objectRef) {
        resolutionLevel = objectRef;
    }

    public final void setBufferSize(int objectRef) {
        bufferSize = objectRef;
    }

    public final void setTimeoutMs(int objectRef) {
        timeoutMs = objectRef;
    }

    public final void setMinBitrate(int objectRef) {
        minBitrate = objectRef;
    }

    public final void setPrefetchCount(int objectRef) {
        prefetchCount = objectRef;
    }

    public final void setMaxRetryInterval(int objectRef) {
        maxRetryInterval = objectRef;
    }

    public final void setConnectTimeout(int objectRef) {
        connectTimeout = objectRef;
    }

    public final void setReadTimeout(int objectRef) {
        readTimeout = objectRef;
    }

    public final void setQualityLevel(int objectRef) {
        qualityLevel = objectRef;
    }

    public final void setCacheLevel(int objectRef) {
        cacheLevel = objectRef;
    }

    public final void setDecodeLevel(int objectRef) {
        decodeLevel = objectRef;
    }

    public final void setMaxCacheSize(long objectRef) {
        maxCacheSize = objectRef;
    }

    public final void setPreloadOnWifi(boolean objectRef) {
        preloadOnWifi = objectRef;
    }

    public final void setEnabled(boolean objectRef) {
        enabled = objectRef;
    }
}
