package com.ss.android.article.ugc.quicksend.support

import androidx.room.ColumnInfo
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPollPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.utils.GsonProvider
import org.json.JSONObject
import java.net.URLConnection

/**
 * A quicksend publish task as the task store keeps it (the columns procedure_id to event_extra of
 * publish_entity_new): its trace id, when it was made, its UgcType's name, the publish info as
 * JSON, the media files to upload with their mime types and metadata, the extra JSON sent with
 * its events, and the state it reached.
 */
data class PublishEntityFields(
    @ColumnInfo(name = "procedure_id")
    val procedureId: String? = null,
    @ColumnInfo(name = "create_time")
    val createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "ugc_type")
    val ugcType: String? = null,
    @ColumnInfo(name = "publish_info_json")
    val publishInfoJson: String? = null,
    @ColumnInfo(name = "upload_items")
    val uploadItems: List<String>? = null,
    @ColumnInfo(name = "mime_type")
    val mimeTypes: List<String>? = null,
    @ColumnInfo(name = "meta_json_string")
    val metaJsonStrings: List<String>? = null,
    @ColumnInfo(name = "publish_extra_json_string")
    val publishExtraJson: String? = null,
    @ColumnInfo(name = "state_id")
    val stateId: Long? = null,
    @ColumnInfo(name = "event_extra")
    val eventExtra: String? = null
) {
    /** The trace id the publish requests carry. */
    val traceId: String
        get() = procedureId ?: ""

    /**
     * The stored publish info, read back as the kind its UgcType posts: a poll for VOTE, a video
     * for the video types or a video file, else pictures and text. Null when the JSON or the type
     * can't be read.
     */
    val publishInfo: UgcPublishInfo?
        get() {
            val json = publishInfoJson ?: return null
            val type = ugcType?.let { name -> UgcType.values().firstOrNull { it.name == name } } ?: return null
            // A text post may carry a video: its file's mime type tells.
            val infoClass = when {
                type == UgcType.VOTE -> UgcPollPublishInfo::class.java
                type == UgcType.VIDEO_GALLERY || type == UgcType.VE_VIDEO_SHOOT || type == UgcType.VE_TEMPLATE_VIDEO ||
                    mimeTypes?.firstOrNull()?.startsWith("video/") == true -> UgcVideoPublishInfo::class.java
                else -> UgcImagesPublishInfo::class.java
            }
            return try {
                GsonProvider.getDefaultGson().fromJson(json, infoClass)
            } catch (e: Exception) {
                null
            }
        }

    /** What the publish list reads of a task: its kind, its files and the sizes and length the uploader keys them by. */
    val isVideo: Boolean
        get() = publishInfo is UgcVideoPublishInfo

    val isPhoto: Boolean
        get() = publishInfo is UgcImagesPublishInfo && !uploadItems.isNullOrEmpty()

    val imageIds: List<String>
        get() = uploadItems.orEmpty()

    val uploadId: Long?
        get() = metaJsonStrings?.firstOrNull()?.let { JSONObject(it).optLong("size") }

    val accountId: Long?
        get() = metaJsonStrings?.firstOrNull()?.let { JSONObject(it).optLong("duration") }

    /** The title the task was made with ([procedureId]), its first file, its channel's name, its extra JSON. */
    val sourceId: String?
        get() = procedureId

    val mediaKey: String?
        get() = uploadItems?.firstOrNull()

    val channelType: String?
        get() = eventExtra?.let { JSONObject(it).optString("publish_source") }

    val extraJson: String
        get() = publishExtraJson ?: "{}"

    companion object {
        /**
         * A picture post's task: its trace id, type and publish info, each picture's path with its
         * mime type and size, the extra JSON of its events, and where it was sent from.
         */
        fun createImagesEntity(
            traceId: String,
            ugcType: UgcType,
            info: UgcImagesPublishInfo,
            files: List<PublishFileBean>,
            extra: String,
            publishSource: String
        ) = PublishEntityFields(
            procedureId = traceId,
            ugcType = ugcType.name,
            publishInfoJson = GsonProvider.getDefaultGson().toJson(info),
            uploadItems = files.map { it.path },
            mimeTypes = files.map { mimeTypeOf(it.path, "image/jpeg") },
            metaJsonStrings = files.map { metaJson(it) },
            publishExtraJson = extra,
            eventExtra = JSONObject().put("publish_source", publishSource).toString()
        )

        /** A video post's task: as a picture post's, with its one video file. */
        fun createVideoEntity(
            traceId: String,
            ugcType: UgcType,
            info: UgcVideoPublishInfo,
            file: PublishFileBean,
            extra: String,
            publishSource: String
        ) = PublishEntityFields(
            procedureId = traceId,
            ugcType = ugcType.name,
            publishInfoJson = GsonProvider.getDefaultGson().toJson(info),
            uploadItems = listOf(file.path),
            mimeTypes = listOf(mimeTypeOf(file.path, "video/mp4")),
            metaJsonStrings = listOf(metaJson(file)),
            publishExtraJson = extra,
            eventExtra = JSONObject().put("publish_source", publishSource).toString()
        )

        private fun mimeTypeOf(path: String, fallback: String): String =
            URLConnection.guessContentTypeFromName(path) ?: fallback

        private fun metaJson(file: PublishFileBean): String = JSONObject().apply {
            put("size", file.size)
            file.videoInfo?.let { put("duration", it.duration) }
        }.toString()
    }
}
