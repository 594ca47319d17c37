package com.bytedance.i18n.ugc.publish.publish.publisher

import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.container.helper.toPageUgcType
import com.bytedance.i18n.ugc.publish.publish.PublishResultCallback
import com.bytedance.i18n.ugc.publish.util.pageType
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.PublishBeanType
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields
import com.ss.android.article.ugc.quicksend.support.PublishFileBean
import com.ss.android.article.ugc.upload.listeners.UploadDoneWithIdsListener
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPollPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * Publishes the posts that carry no files, a text post or a text-only poll, through the same
 * quicksend task store as UgcPublisher2's picture and video posts: the task is stored, the page
 * closes, and the store sends the post (text to /ugc/post_images, a poll to /ugc/post_vote) while
 * the feed's upload card shows it. Posts with pictures or a video belong to UgcPublisher2, which
 * uploads their files first; these are turned down here.
 */
class QuickSendPublisher(private val resultCallback: PublishResultCallback) : UgcPublisher {
    override fun getResultCallback() = resultCallback

    override suspend fun publish(absFragment: AbsFragment, ugcPublishInfo: UgcPublishInfo, list: List<PublishFileBean>?, params: JSONObject?): Boolean {
        // Files need the upload step of UgcPublisher2; only file-less posts go this way.
        if (!list.isNullOrEmpty()) {
            return false
        }
        val traceId = when (ugcPublishInfo) {
            is UgcImagesPublishInfo -> ugcPublishInfo.traceId
            is UgcPollPublishInfo -> ugcPublishInfo.traceId
            else -> return false
        }
        val ugcType = absFragment.pageType.toPageUgcType()
        val sendChannel = absFragment.getPassThroughParam(UgcParams.SEND_CHANNEL) ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
        val task = PublishEntityFields(
            procedureId = traceId,
            ugcType = ugcType.name,
            publishInfoJson = GsonProvider.getDefaultGson().toJson(ugcPublishInfo),
            uploadItems = emptyList(),
            mimeTypes = emptyList(),
            metaJsonStrings = emptyList(),
            publishExtraJson = params?.toString(),
            eventExtra = JSONObject().put("publish_source", sendChannel.channelName).toString()
        )
        resultCallback.onPublishStatus(1)
        val taskId = ServiceFactory.getService(QuickSendRepository::class.java).saveTask(task)
        if (taskId == null) {
            resultCallback.onPublishStatus(0)
            resultCallback.sendPostResultEvent(null, "", "", "client", 0L)
            return false
        }
        ServiceFactory.getService(UploadDoneWithIdsListener::class.java)
            .onUploadDone(PublishBeanType.Default(ugcType, 0), ugcType, null, null, null, sendChannel) {}
        return true
    }

    override suspend fun publish(absFragment: AbsFragment, scope: CoroutineScope, ugcPublishInfo: UgcPublishInfo,
                                 list: List<PublishFileBean>, params: JSONObject): Deferred<Boolean> =
        scope.async { publish(absFragment, ugcPublishInfo, list, params) }
}
