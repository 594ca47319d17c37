/*
 * Supplies the storage clear configuration to the storage wrapper by returning the current value
 * of BuzzSPModel's heloStorageClearConfig on each call.
 */
package com.ss.android.buzz.util

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.sdk.storage.config.StorageConfig
import com.bytedance.i18n.storagewrapper.lib.provider.StorageProvider
import com.ss.android.buzz.BuzzSPModel

/**
 * 从 BuzzSPModel 取存储清理配置
 */
@ServiceBinding(value = StorageProvider::class)
class StorageClearConfigProvider : StorageProvider {
    override fun getStorage(): StorageConfig {
        return BuzzSPModel.heloStorageClearConfig.value
    }
}
