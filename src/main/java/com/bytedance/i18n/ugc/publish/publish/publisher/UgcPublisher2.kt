/*
 * Publishes an image or video post. publish checks its inputs and reads the send channel from the
 * fragment. publishWithChannel then has sendPublishTask build a task entity, saves that entity
 * through QuickSendRepository and only then notifies the UploadDoneWithIdsListener, using a bean
 * type picked by buildPublishTask. Every failed step returns false before the listener is called,
 * so a task is announced only once it has been stored.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import com.bd.i18n.lib.slowboat.SlowBoatApi
import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.container.helper.toPageUgcType
import com.bytedance.i18n.ugc.publish.publish.PublishResultCallback
import com.bytedance.i18n.ugc.publish.util.pageType
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.PublishBeanType
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.bean.toTopicIdsString
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields
import com.ss.android.article.ugc.quicksend.support.PublishFileBean
import com.ss.android.article.ugc.upload.listeners.UploadDoneWithIdsListener
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.AbsFragment
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * publishHelper is handed back as the result callback, and eventParamHelper supplies the trace id
 * that is added to the upload-done params.
 */
class UgcPublisher2(private val publishHelper: PublishResultCallback,
                    val eventParamHelper: EventParamHelper) : FragmentPublisher() {
    override fun getResultCallback() = publishHelper

    override suspend fun publish(fragment: AbsFragment, uploadInfo: UgcPublishInfo, fileList: List<PublishFileBean>?, extra: JSONObject?): Boolean {
        // Both values must be non-null for publishWithChannel, so a missing one ends with false
        // before any lookup or save.
        if (fileList == null || extra == null) {
            return false
        }
        // Only these two kinds have branches in sendPublishTask; any other kind would get null
        // there.
        if (uploadInfo !is UgcImagesPublishInfo && uploadInfo !is UgcVideoPublishInfo) {
            return false
        }
        // With no SEND_CHANNEL pass-through param the channel falls back to POPULAR; its
        // channelName later becomes the entity's publishSource.
        val sendChannel = fragment.getPassThroughParam(UgcParams.SEND_CHANNEL) ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
        return publishWithChannel(fragment.pageType.toPageUgcType(), uploadInfo, fileList, extra, sendChannel)
    }

    suspend fun publishWithChannel(
        ugcType: UgcType,
        uploadInfo: UgcPublishInfo,
        fileList: List<PublishFileBean>,
        extra: JSONObject,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel
    ): Boolean {
        // An empty list must stop here, because the video branch reads fileList.first(), which
        // throws on an empty list.
        if (fileList.isEmpty()) {
            return false
        }
        // 生成 PublishEntity
        val publishEntity = sendPublishTask(ugcType, uploadInfo, fileList, extra, sendChannel.channelName) ?: return false
        // A null insert id means nothing was stored, so the listener is skipped and false is
        // returned.
        val insertId = ServiceFactory.getService(QuickSendRepository::class.java).saveTask(publishEntity) ?: return false
        val listener = ServiceFactory.getService(UploadDoneWithIdsListener::class.java)
        // The trailing block fills the event params with the topic ids from the rich contents and,
        // only when the helper holds one, the trace id.
        listener.onUploadDone(buildPublishTask(ugcType, fileList),
            ugcType,
            null,
            null,
            null,
            sendChannel) {
            it.putString("topic_ids", uploadInfo.richContents.toTopicIdsString())
            eventParamHelper.getParam("__trace_id__")?.let { id ->
                it.putString("__trace_id__", id)
            }
        }
        return true
    }

    suspend fun sendPublishTask(
        ugcType: UgcType,
        uploadInfo: UgcPublishInfo,
        fileList: List<PublishFileBean>,
        extra: JSONObject,
        publishSource: String
    ): PublishEntityFields? {
        when (uploadInfo) {
            is UgcImagesPublishInfo -> {
                val title = uploadInfo.getTitle()
                // Counts, on the publish dispatcher, the files that already have an upload key.
                // For example, 3 images with keys for 2 of them give hit_cache_cnt 2. Without the
                // SlowBoatApi service every lookup is null, so the count is 0.
                val hitCount = withContext(UgcDependencies.AppDependencyHost.getInstance().dispatcherProvider.ktPublishDispatcher) {
                    fileList.count { item ->
                        val slowBoat = ServiceFactory.getServiceOrNull(SlowBoatApi::class.java)

                        val key = slowBoat?.getVideoUploadKey(item.path, null, null)
                        key != null
                    }
                }
                // These puts change the caller's JSONObject in place, and the object is serialized
                // only after all three fields are set.
                extra.put("hit_cache_cnt", hitCount)
                // 用于区分投稿来源，统一为first_post
                extra.put("task_source", "first_post")
                // 重试次数
                extra.put("task_retry_cnt", 0)
                val extraString = extra.toString()
                return PublishEntityFields.createImagesEntity(title, ugcType, uploadInfo, fileList, extraString, publishSource)
            }
            is UgcVideoPublishInfo -> {
                val title = uploadInfo.getTitle()
                // Only the first file goes into the video entity; any later files are not used.
                val fileBean = fileList.first()
                // This lookup also passes the file size and duration, and the result is 1 or 0. It
                // is 0 when the service is missing, because the block returns early.
                val hitCount = withContext(UgcDependencies.AppDependencyHost.getInstance().dispatcherProvider.ktPublishDispatcher) {
                    val slowBoat = ServiceFactory.getServiceOrNull(SlowBoatApi::class.java)
                        ?: return@withContext 0

                    val key = slowBoat.getVideoUploadKey(fileBean.path,
                        fileBean.size, fileBean.videoInfo?.duration)
                    if (key != null) 1 else 0
                }
                extra.put("hit_cache_cnt", hitCount)
                // 用于区分投稿来源，统一为first_post
                extra.put("task_source", "first_post")
                // 重试次数
                extra.put("task_retry_cnt", 0)
                val extraString = extra.toString()
                return PublishEntityFields.createVideoEntity(title, ugcType, uploadInfo, fileBean, extraString, publishSource)
            }
            else -> return null
        }
    }

    private fun buildPublishTask(ugcType: UgcType, fileList: List<PublishFileBean>): PublishBeanType {
        // The file count is passed on unchanged; for example, two VIDEO_GALLERY files give
        // Video(ugcType, 2).
        return when (ugcType) {
            UgcType.VE_VIDEO_SHOOT,
            UgcType.VIDEO_GALLERY -> PublishBeanType.Video(ugcType, fileList.size)
            UgcType.VE_TEMPLATE_VIDEO -> PublishBeanType.Template(ugcType, fileList.size)
            else -> PublishBeanType.Default(ugcType, fileList.size)
        }
    }
}
