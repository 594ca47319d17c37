package com.bytedance.i18n.sdk.storage.interfaces

import android.content.Context
import com.bytedance.i18n.service.ServiceFactory

interface StorageGroupStats {

    val groupName: StorageGroupName

    // Sums the sizes of all registered storage groups with this group name
    fun getSize(context: Context): Long {
        val groupName = this.groupName
        // An empty match leaves the sum at 0.
        return ServiceFactory.iterator(StorageGroup::class.java).asSequence()
            .filter { it.groupName == groupName }
            .map { it.getSize(context) }
            .sum()
    }
}
