/*
 * Supplies hard-coded upload options through public fields returned by the UploadOptions getters:
 * quality 90, retry count 10, batch size 10, minimum file size 100, timeout 2,000 ms and interval
 * 1,000 ms.
 */
package com.bytedance.mediachooser;

public final class DefaultUploadOptions implements UploadOptions {
    public final int concurrency = 1;
    //并发数
    public final int durationSeconds = 60;
    //持续时间（秒）
    public final int batchSize = 10;
    //批次大小
    public boolean enabled;
    //是否启用
    public final int maxAttempts = 9;
    //最大尝试次数
    public final int quality = 90;
    //质量
    public final int retryCount = 10;
    //重试次数
    public final int threadCount = 3;
    //线程数
    public final long timeoutMillis = 2_000L;
    //超时时间（毫秒）
    public final long intervalMillis = 1_000L;
    //间隔时间（毫秒）

    public final long minFileSize = 100L;
    //最小文件大小
    @Override
    public int getQuality() {
        //获取质量
        return quality;
        //质量
    }

    @Override
    public int getRetryCount() {
        //获取重试次数
        return retryCount;
        //重试次数
    }

    @Override
    public int getBatchSize() {
        //获取批量大小
        return batchSize;
        //批次大小
    }

    @Override
    public long getMinFileSize() {
        //获取最小文件大小
        return minFileSize;
        //最小文件大小
    }

    @Override
    public long getIntervalMillis() {
        //获取间隔时间
        return intervalMillis;
        //间隔时间（毫秒）
    }

    /**
     * Returns false unless some code assigns the public, non-final enabled field, because it has
     * no initializer and a boolean field defaults to false.
     */
    @Override
    public boolean isEnabled() {
        //是否启用
        return enabled;
    }

    /**
     * With the 1,000 ms interval, two intervals fit in one 2,000 ms timeout.
     */
    @Override
    public long getTimeoutMillis() {
        //获取超时时间
        return timeoutMillis;
        //超时时间（毫秒）
    }

}
