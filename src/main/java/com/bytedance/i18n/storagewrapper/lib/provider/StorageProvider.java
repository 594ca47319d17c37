/*
 * Supplies the StorageConfig that the storage layer reads.
 */
package com.bytedance.i18n.storagewrapper.lib.provider;

import com.bytedance.i18n.sdk.storage.config.StorageConfig;

public interface StorageProvider {
    StorageConfig getStorage();
}
