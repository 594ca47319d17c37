/*
 * Read-only upload options, implemented with fixed defaults or values copied from UGC settings.
 */
package com.bytedance.mediachooser;

/**
 * 组件配置参数
 */
public interface UploadOptions {
    //是否启用
    boolean isEnabled();
    long getMinFileSize();
    int getRetryCount();
    int getQuality();
    int getBatchSize();
    long getTimeoutMillis();
    long getIntervalMillis();
}
