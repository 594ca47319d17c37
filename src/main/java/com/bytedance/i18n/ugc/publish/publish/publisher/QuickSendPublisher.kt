package com.bytedance.i18n.ugc.publish.publish.publisher

import com.bytedance.i18n.ugc.publish.container.helper.toPageUgcType
import com.bytedance.i18n.ugc.publish.publish.PublishResultCallback
import com.bytedance.i18n.ugc.publish.util.pageType
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields
import com.ss.android.article.ugc.quicksend.support.PublishFileBean
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPollPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.ss.android.article.ugc.quicksend.publish.UgcPublisher as QuickSendUgcPublisher

/**
 * Publishes the posts that carry no files, a text post or a text-only poll, straight through the
 * quicksend publisher (text to /ugc/post_images, a poll to /ugc/post_vote). Posts with pictures or a
 * video belong to UgcPublisher2 and its task store, which turns these down.
 */
class QuickSendPublisher(private val resultCallback: PublishResultCallback) : UgcPublisher {
    override fun getResultCallback() = resultCallback

    override suspend fun publish(absFragment: AbsFragment, ugcPublishInfo: UgcPublishInfo, list: List<PublishFileBean>?, params: JSONObject?): Boolean {
        // Files need the upload step of the task store; only file-less posts go this way.
        if (!list.isNullOrEmpty()) {
            return false
        }
        val traceId = when (ugcPublishInfo) {
            is UgcImagesPublishInfo -> ugcPublishInfo.traceId
            is UgcPollPublishInfo -> ugcPublishInfo.traceId
            else -> return false
        }
        val task = PublishEntityFields(
            procedureId = traceId,
            ugcType = absFragment.pageType.toPageUgcType().name,
            publishInfoJson = GsonProvider.getDefaultGson().toJson(ugcPublishInfo),
            publishExtraJson = params?.toString()
        )
        resultCallback.onPublishStatus(1)
        val resp = withContext(Dispatchers.IO) {
            if (ugcPublishInfo is UgcPollPublishInfo) {
                QuickSendUgcPublisher.instance.publishVote(task, emptyList(), false)
            } else {
                QuickSendUgcPublisher.instance.publishImages(task, emptyList(), false)
            }
        }
        val success = resp?.isSuccess == true
        resultCallback.onPublishStatus(if (success) 2 else 0)
        resultCallback.sendPostResultEvent(resp, resp?.message ?: "", resp?.message ?: "",
            if (success) "none" else "client", 0L)
        return success
    }

    override suspend fun publish(absFragment: AbsFragment, scope: CoroutineScope, ugcPublishInfo: UgcPublishInfo,
                                 list: List<PublishFileBean>, params: JSONObject): Deferred<Boolean> =
        scope.async { publish(absFragment, ugcPublishInfo, list, params) }
}
