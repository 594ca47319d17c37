package com.ss.android.article.ugc.quicksend.publish

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.SlowBoatApi
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.quicksend.support.PublishDefaults
import com.ss.android.article.ugc.quicksend.support.PublishEntity
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPollPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.json.JSONObject
import java.io.File

/**
 * The two steps of a stored publish task, for the kind of post it holds: upload sends each of the
 * task's files through SlowBoat to the upload host, pending sends the post with what the uploads answered and tells
 * the state the task reached (succeeded with the new post's group id, or failed).
 */
abstract class PublishHelper(private val video: Boolean) {

    /** What the server kept of one uploaded file: its uri, and its size in pixels when it read it. */
    data class UploadedFile(
        @SerializedName("uri")
        val uri: String = "",
        @SerializedName("width")
        val width: Int = 0,
        @SerializedName("height")
        val height: Int = 0,
        @SerializedName("video_id")
        val videoId: String? = null,
        @Transient
        val path: String = ""
    )

    /** Starts the upload of each of the task's files, in their order. */
    fun upload(e: PublishEntity): List<Deferred<UploadedFile>> {
        val fields = e.fields ?: return emptyList()
        val paths = fields.uploadItems.orEmpty()
        return paths.map { path ->
            GlobalScope.async(ThreadPools.ioDispatcher()) {
                uploadFile(fields.traceId, path)
            }
        }
    }

    abstract fun pending(e: PublishEntity, files: List<UploadedFile>): PublishDefaults

    /**
     * Sends the file through SlowBoat (SlowBoatApi) and waits for its end; cancelling the wait
     * cancels the upload. A file SlowBoat already sent answers at once.
     */
    private suspend fun uploadFile(traceId: String, path: String): UploadedFile {
        if (!File(path).isFile) {
            throw IllegalStateException("file_missing")
        }
        val slowBoat = ServiceFactory.getService(SlowBoatApi::class.java)
        val task = if (video) {
            slowBoat.startVideoUploadAsync(path, null, CHANNEL, null, false, traceId, TASK_SOURCE)
        } else {
            slowBoat.startImageUploadAsync(path, CHANNEL, null, false, traceId, TASK_SOURCE)
        }
        val end = try {
            awaitEnd(task.await())
        } catch (e: CancellationException) {
            withContext(NonCancellable) { slowBoat.cancelUpload(path) }
            throw e
        }
        slowBoat.reportProgress(listOf(end))
        val status = end.uploadStatus
        if (!status.isSuccess) {
            throw ServerRespException(status.errorCode.toString(), status.statusExtra, response = null)
        }
        return if (video) {
            val info = MediaIdCache.parseMediaInfo(status.sourceInfo)
            UploadedFile(uri = status.url, videoId = info?.mVideoId, path = path)
        } else {
            val meta = MediaIdCache.parseSourceInfo(status.sourceInfo)?.mMetaInfo?.let { JSONObject(it) }
            UploadedFile(status.url, meta?.optInt("width") ?: 0, meta?.optInt("height") ?: 0, path = path)
        }
    }

    /** The task's first state that ends it (succeeded or failed). */
    private suspend fun awaitEnd(progress: LiveData<UploadProgressBean>): UploadProgressBean =
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val observer = object : Observer<UploadProgressBean> {
                    override fun onChanged(value: UploadProgressBean) {
                        if (value.uploadStatus.isTerminal) {
                            progress.removeObserver(this)
                            continuation.resume(value)
                        }
                    }
                }
                progress.observeForever(observer)
                continuation.invokeOnCancellation {
                    GlobalScope.launch(Dispatchers.Main) { progress.removeObserver(observer) }
                }
            }
        }

    protected fun stateOf(resp: UgcPublishResp?): PublishDefaults =
        if (resp != null && resp.isSuccess) {
            PublishDefaults.succeeded(resp.groupId)
        } else {
            PublishDefaults.fail(resp?.errorCode() ?: "publish_type_mismatch")
        }

    /** A picture post: its pictures go through SlowBoat, the post to /ugc/post_images. */
    object Images : PublishHelper(false) {
        override fun pending(e: PublishEntity, files: List<UploadedFile>): PublishDefaults {
            val fields = e.fields ?: return PublishDefaults.fail("no_fields")
            val items = files.map { UgcImageUploadItem(it.uri, it.width, it.height, it.path) }
            return stateOf(UgcPublisher.instance.publishImages(fields, items, false))
        }
    }

    /** A video post: its video goes through SlowBoat, the post to /ugc/post_video. */
    object Video : PublishHelper(true) {
        override fun pending(e: PublishEntity, files: List<UploadedFile>): PublishDefaults {
            val fields = e.fields ?: return PublishDefaults.fail("no_fields")
            val video = files.firstOrNull() ?: return PublishDefaults.fail("file_no_path")
            val duration = fields.metaJsonStrings?.firstOrNull()?.let {
                JSONObject(it).optLong("duration", 0L).toInt()
            }
            val info = UgcVideoUploadInfo(id = video.videoId, uri = video.uri, width = video.width,
                height = video.height, timestamp = System.currentTimeMillis(), duration = duration)
            return stateOf(UgcPublisher.instance.publishVideo(fields, info, false))
        }
    }

    /** A poll: no files to upload, the post to /ugc/post_vote. */
    object Poll : PublishHelper(false) {
        override fun pending(e: PublishEntity, files: List<UploadedFile>): PublishDefaults {
            val fields = e.fields ?: return PublishDefaults.fail("no_fields")
            return stateOf(UgcPublisher.instance.publishVote(fields, emptyList(), false))
        }
    }

    companion object {
        /** SlowBoat's channel and task source for a post's files. */
        private const val CHANNEL = "ugc"
        private const val TASK_SOURCE = "first_post"

        /** The helper for the task's kind of post: pictures (and text), a video or a poll. */
        fun from(e: PublishEntity): PublishHelper = when (e.fields?.publishInfo) {
            is UgcVideoPublishInfo -> Video
            is UgcPollPublishInfo -> Poll
            is UgcImagesPublishInfo -> Images
            else -> throw IllegalArgumentException("task ${e.id} holds no picture, video or poll post")
        }
    }
}
