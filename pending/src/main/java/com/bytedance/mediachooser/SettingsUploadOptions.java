/*
 * Provides upload options copied from the UGC dependency settings when an instance is created.
 * Every getter returns a final field, so later settings changes are never seen by an existing
 * instance; a new instance is needed to pick them up. The getters cover enabled, quality, retry
 * count, batch size, minimum file size, interval and timeout.
 */
package com.bytedance.mediachooser;

import com.ss.android.article.ugc.depend.UgcDependencies;

/**
 * 定义上传相关配置项
 */
public final class SettingsUploadOptions implements UploadOptions {
    //是否启用
    public final boolean enabled = UgcDependencies.Companion.getInstance().getSettings().isEnabled();
    /**
     * Each field runs its own getInstance().getSettings() call during construction, in declaration
     * order. The settings object must therefore be available before this class is instantiated, or
     * construction fails.
     */
    public final long intervalMillis = UgcDependencies.Companion.getInstance().getSettings().getIntervalMillis();
    //间隔时间（毫秒）  
    public final long minFileSize = UgcDependencies.Companion.getInstance().getSettings().getMinFileSize();
    //最小文件大小
    public final int batchSize = UgcDependencies.Companion.getInstance().getSettings().getBatchSize();
    //批次大小
    public final int durationSeconds = UgcDependencies.Companion.getInstance().getSettings().getDurationSeconds();
    //持续时间（秒）
    public final int maxAttempts = UgcDependencies.Companion.getInstance().getSettings().getMaxAttempts();
    //最大尝试次数
    public final int quality = UgcDependencies.Companion.getInstance().getSettings().getQuality();
    //质量
    public final int retryCount = UgcDependencies.Companion.getInstance().getSettings().getRetryCount();
    //重试次数
    public final int threadCount = UgcDependencies.Companion.getInstance().getSettings().getThreadCount();
   //线程数
   public final int concurrency = UgcDependencies.Companion.getInstance().getSettings().getConcurrency();
    //并发数
    public final long timeoutMillis = UgcDependencies.Companion.getInstance().getSettings().getTimeoutMillis();
    //超时时间（毫秒）
    @Override
    public int getQuality() {
        //获取质量
        return quality;
        //质量
    }

    /**
     * Returns the retry count captured at construction.
     */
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

    /**
     * Returns milliseconds, as read from settings at construction.
     */
    @Override
    public long getIntervalMillis() {
        //获取间隔时间
        return intervalMillis;
        //间隔时间（毫秒）
    }

    @Override
    public boolean isEnabled() {
        //是否启用
        return enabled;
    }

    /**
     * Returns milliseconds, read once at construction like every other value here.
     */
    @Override
    public long getTimeoutMillis() {
        //获取超时时间
        return timeoutMillis;
        //超时时间（毫秒）
    }

}
