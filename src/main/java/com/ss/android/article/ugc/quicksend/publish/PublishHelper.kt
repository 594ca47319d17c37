package com.ss.android.article.ugc.quicksend.publish

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.quicksend.support.PublishDefaults
import com.ss.android.article.ugc.quicksend.support.PublishEntity
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject
import java.io.File

/**
 * The two steps of a stored publish task, for the kind of post it holds: upload sends each of the
 * task's files to the API server, pending sends the post with what the uploads answered and tells
 * the state the task reached (succeeded with the new post's group id, or failed).
 */
abstract class PublishHelper(private val endpoint: String) {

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
        val mimeTypes = fields.mimeTypes.orEmpty()
        return paths.mapIndexed { index, path ->
            GlobalScope.async(ThreadPools.ioDispatcher()) {
                uploadFile(fields.traceId, index, path, mimeTypes.getOrNull(index) ?: "application/octet-stream")
            }
        }
    }

    abstract fun pending(e: PublishEntity, files: List<UploadedFile>): PublishDefaults

    private fun uploadFile(traceId: String, index: Int, path: String, mimeType: String): UploadedFile {
        val file = File(path)
        if (!file.isFile) {
            throw IllegalStateException("file_missing")
        }
        val apiConfig = UgcDependencies.AppDependencyHost.get().apiConfig
        val url = Uri.parse("${apiConfig.scheme}://${apiConfig.host}/api/${apiConfig.apiVersion}/ugc/$endpoint")
            .buildUpon()
            .appendQueryParameter("trace_id", traceId)
            .appendQueryParameter("file_index", index.toString())
            .appendQueryParameter("file_name", file.name)
            .toString()
        val answer = NetworkClient.getDefault().postData(url, file.readBytes(), mapOf("Content-Type" to mimeType), null)
        val resp: BaseResp<UploadedFile> = GsonProvider.getDefaultGson()
            .fromJson(answer, object : TypeToken<BaseResp<UploadedFile>>() {}.type)
        val data = resp.data
        if (!resp.isSuccess || data == null || data.uri.isEmpty()) {
            throw ServerRespException(resp.errorCode, response = null)
        }
        return data.copy(path = path)
    }

    protected fun stateOf(resp: UgcPublishResp?): PublishDefaults =
        if (resp != null && resp.isSuccess) {
            PublishDefaults.succeeded(resp.groupId)
        } else {
            PublishDefaults.fail(resp?.errorCode() ?: "publish_type_mismatch")
        }

    /** A picture post: its pictures go to /ugc/upload_image, the post to /ugc/post_images. */
    object Images : PublishHelper("upload_image") {
        override fun pending(e: PublishEntity, files: List<UploadedFile>): PublishDefaults {
            val fields = e.fields ?: return PublishDefaults.fail("no_fields")
            val items = files.map { UgcImageUploadItem(it.uri, it.width, it.height, it.path) }
            return stateOf(UgcPublisher.instance.publishImages(fields, items, false))
        }
    }

    /** A video post: its video goes to /ugc/upload_video, the post to /ugc/post_video. */
    object Video : PublishHelper("upload_video") {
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

    companion object {
        /** The helper for the task's kind of post: pictures (and text) or a video. */
        fun from(e: PublishEntity): PublishHelper = when (e.fields?.publishInfo) {
            is UgcVideoPublishInfo -> Video
            is UgcImagesPublishInfo -> Images
            else -> throw IllegalArgumentException("task ${e.id} holds no picture or video post")
        }
    }
}
