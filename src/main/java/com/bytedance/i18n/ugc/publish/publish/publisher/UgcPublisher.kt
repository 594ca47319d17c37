package com.bytedance.i18n.ugc.publish.publish.publisher

import com.bytedance.i18n.ugc.publish.publish.PublishResultCallback
import com.ss.android.article.ugc.quicksend.support.PublishFileBean
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.uilib.base.page.AbsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import org.json.JSONObject

interface UgcPublisher {
    /**
     * Receives status and result events for publishes made through this publisher.
     */
    fun getResultCallback(): PublishResultCallback

    suspend fun publish(absFragment: AbsFragment, ugcPublishInfo: UgcPublishInfo, list: List<PublishFileBean>?, params: JSONObject?): Boolean

    /**
     * Both overloads are suspending. This one also takes a scope and resolves to a Deferred<Boolean>
     * instead of Boolean.
     */
    suspend fun publish(absFragment: AbsFragment, scope: CoroutineScope, ugcPublishInfo: UgcPublishInfo, list: List<PublishFileBean>, params: JSONObject): Deferred<Boolean>
}
