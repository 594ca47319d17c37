/*
 * Registers a StorageGroupStats implementation for the UGC storage group through ServiceBinding.
 */
package com.ss.android.article.ugc.storage

import android.content.Context
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupName
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupStats
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = StorageGroupStats::class)
class UgcStorageDelegate : StorageGroupStats {

    override val groupName: StorageGroupName
        get() = StorageGroupName.UGC

    override fun getSize(context: Context): Long {
        // Calls the interface's default size computation and adds nothing specific to UGC.
        return super.getSize(context)
    }
}
