/*
 * Registers the topic storage group for size statistics through ServiceBinding.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupName
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupStats

/**
 * Storage group for topic data.
 */
@ServiceBinding(value = StorageGroupStats::class)
class TopicStorageGroupProvider : StorageGroupStats {
    override val groupName: StorageGroupName get() = StorageGroupName.TOPIC

    /**
     * Only forwards to the interface's default size calculation.
     */
    override fun getSize(context: Context): Long = super.getSize(context)
}
