/*
 * Storage config that does nothing: both setters discard their size, both limits read as zero,
 * work goes to the IO dispatcher, and getConfig builds a default config object.
 */
package com.bytedance.i18n.sdk.storage.interfaces;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * 空操作
 */
public final class NoopStorageConfig implements StorageConfig {
    @Override
    public CoroutineDispatcher getDispatcher() {
        return Dispatchers.getIO();
    }

    @Override
    public void setMaxSize(long size) {

    }

    @Override
    public void setMinSize(long size) {

    }

    @Override
    public long getMaxSize() {
        return 0L;
    }

    @Override
    public long getMinSize() {
        return 0L;
    }


    @Override
    public com.bytedance.i18n.sdk.storage.config.StorageConfig getConfig() {
        // Builds a new object on each call, so edits made to one returned instance are not seen by
        // later calls.
        return new com.bytedance.i18n.sdk.storage.config.StorageConfig();
    }
}
