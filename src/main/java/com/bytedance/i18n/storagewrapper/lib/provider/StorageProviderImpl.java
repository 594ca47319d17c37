/*
 * Returns a newly constructed default StorageConfig on each call, so no two callers receive the
 * same instance.
 */
package com.bytedance.i18n.storagewrapper.lib.provider;

import com.bytedance.i18n.sdk.storage.config.StorageConfig;

public final class StorageProviderImpl implements StorageProvider {
    @Override // com.bytedance.i18n.storagewrapper.lib.provider.StorageProvider
    public StorageConfig getStorage() {
        return new StorageConfig();
    }
}
