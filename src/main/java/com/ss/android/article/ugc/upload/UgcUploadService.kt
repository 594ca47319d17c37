package com.ss.android.article.ugc.upload

import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The user's pending uploads (posts being published).
 */
interface UgcUploadService {
    /**
     * Cancels every upload still in the publish list, e.g. once the account is deleted.
     */
    fun cancelAll()
}

@ServiceBinding(UgcUploadService::class)
class PublishListUploadService : UgcUploadService {
    override fun cancelAll() {
        val publishManager = ServiceFactory.getService(PublishManager::class.java)
        val tasks = publishManager.getPublishList().value.orEmpty()
        GlobalScope.launch {
            tasks.forEach { publishManager.cancelPublish(it.taskId) }
        }
    }
}
