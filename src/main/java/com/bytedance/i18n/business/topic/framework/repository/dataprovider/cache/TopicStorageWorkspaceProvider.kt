package com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroup
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupName
import com.bytedance.i18n.sdk.storage.interfaces.StorageWorkspace

/**
 * Storage workspace for topic data; clearing deletes the topic cache directory and the files of the
 * topic disk cache.
 */
@ServiceBinding(value = StorageGroup::class)
class TopicStorageWorkspaceProvider : StorageGroup {
    /**
     * Same TOPIC group name as TopicStorageGroupProvider.
     */
    override val groupName: StorageGroupName get() = StorageGroupName.TOPIC

    override val workspace: StorageWorkspace get() = StorageWorkspace.TOPIC

    /**
     * Does nothing when the cache directory is null or missing. Otherwise deletes it with all its
     * contents. The disk cache's files in the internal files workspace are deleted too, but not
     * their directories, which the open disk cache keeps writing into.
     */
    override fun clear() {
        StorageWorkspace.TOPIC.getWorkspaceDirInCache(ArticleBaseBuildConfig.sApplication)?.takeIf { it.exists() }?.deleteRecursively()
        StorageWorkspace.TOPIC.getWorkspaceDirInFiles(ArticleBaseBuildConfig.sApplication, true)?.walk()?.filter { it.isFile }?.forEach { it.delete() }
    }

    override fun getSize(context: Context): Long = super.getSize(context)
}
