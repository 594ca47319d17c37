/*
 * Registers a storage statistics service that reports under the UG storage group and leaves the
 * size calculation to the interface's default getSize.
 */
package com.ss.android.buzz.storage

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupName
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupStats

@ServiceBinding(StorageGroupStats::class)
class StorageGroupProvider : StorageGroupStats{
    override val groupName: StorageGroupName
        get() = StorageGroupName.UG

    override fun getSize(context: Context): Long = super.getSize(context)

}
