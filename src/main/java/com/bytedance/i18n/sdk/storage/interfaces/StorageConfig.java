/*
 * Settings for a storage area: the coroutine dispatcher its work runs on, readable and writable
 * upper and lower size limits, and a config object.
 */
package com.bytedance.i18n.sdk.storage.interfaces;

import kotlinx.coroutines.CoroutineDispatcher;

public interface StorageConfig {
    /**
     * 对应的线程池
     */
    CoroutineDispatcher getDispatcher();

    /**
     * 容量上限
     */
    long getMaxSize();

    /**
     * 容量下限
     */
    long getMinSize();

    /**
     * 设置容量上限
     */
    void setMaxSize(long size);

    /**
     * 设置容量下限
     */
    void setMinSize(long size);

    /**
     * Returns the StorageConfig from the config package, a different type that shares this
     * interface's simple name.
     */
    com.bytedance.i18n.sdk.storage.config.StorageConfig getConfig();
}
