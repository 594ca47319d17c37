/*
 * Holds the request body for publishing a video post, with each property bound by Gson to a fixed
 * JSON key. The factory builds it from two inputs: the publish-time info, which supplies the
 * title, topics, permissions, effects and music, and the finished upload result, which supplies
 * the media id, the cover and the dimensions. Keys the factory does not set keep their declared
 * defaults.
 */
package com.ss.android.article.ugc.publish.params

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.publish.effect.EffectInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams
import org.json.JSONObject

/**
 * Five parameters have no default and must always be passed: title, richContents, source,
 * permissionGroup and songId. The richContents and permissionGroup values may still be null.
 */
data class VideoPublishParams(
    @SerializedName("title")
    val title: String,
    @SerializedName("rich_contents")
    val richContents: List<TitleRichContent>?,
    @SerializedName("source")
    val source: Int,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("video_info")
    val videoInfo: VideoInfo2? = null,
    @SerializedName("forum_ids")
    val forumIds: LongArray = longArrayOf(),
    @SerializedName("group_permissions")
    val permissionGroup: BuzzGroupPermission?,
    @SerializedName("article_class")
    val articleClass: Int = 1,
    @SerializedName("publish_type")
    val publishType: Int = 1,
    @SerializedName("frames_uri")
    val keyFrameUri: String? = null,
    @SerializedName("effect_info")
    val effectInfo: List<EffectInfo>? = null,
    @SerializedName("i18n_is_shot")
    val isShot: Boolean? = null,
    @SerializedName("song_id")
    val songId: Long,
    @SerializedName("i18n_video_meta")
    val videoMetaExtra: JSONObject? = null,
    @SerializedName("fans_broadcast")
    val fansBroadcast: Int = 0,
    @SerializedName("i18n_is_mv")
    val isMV: Boolean = false,
    @SerializedName("post_retry_flag")
    val retry: Boolean? = null,
    @SerializedName("super_group_id")
    val superGroupId: Long? = null,
    @SerializedName("pk_info")
    val pkParams : PkParams? = null
) {

    companion object Factory {
        /**
         * Requires a non-null upload id, because the !! throws a NullPointerException otherwise.
         * When retry is false it becomes null, so only a retried post carries the flag. A non-null
         * videoMetaJsonString is parsed into a JSONObject, which throws a JSONException if the
         * text is not valid JSON. The url, keyFrameUri and superGroupId stay null, articleClass
         * and publishType stay 1, and fansBroadcast stays 0.
         */
        fun create(publishExtra: UgcVideoPublishInfo, uploadInfo: UgcVideoUploadInfo, retry: Boolean): VideoPublishParams {

            // The cover reuses the video's own width and height. A missing uri or url becomes an
            // empty string and a missing duration becomes 0. With no music, songId is 0. The
            // nested video info keeps site null and playType 1.
            return VideoPublishParams(
                title = publishExtra.title,
                richContents = publishExtra.richContents,
                videoInfo = VideoInfo2(
                    id = uploadInfo.id!!,
                    title = publishExtra.title,
                    thumbnail = VideoInfo2.Thumbnail(
                        uploadInfo.uri ?: "",
                        uploadInfo.url ?: "",
                        uploadInfo.width,
                        uploadInfo.height,
                        uploadInfo.timestamp,
                        publishExtra.coverSetByUser
                    ),
                    duration = uploadInfo.duration ?: 0,
                    width = uploadInfo.width,
                    height = uploadInfo.height
                ),
                source = UgcDependencies.AppDependencyHost.get().appInfo.source,
                forumIds = publishExtra.topicIds.toLongArray(),
                permissionGroup = publishExtra.groupPermission,
                effectInfo = publishExtra.veEffects?.map {
                    // Any null id, category, name or extra on an effect is sent as an empty
                    // string. A null effect list stays null rather than becoming empty.
                    EffectInfo(it.id ?: "", it.category ?: "", it.name ?: "", it.extra ?: "")
                },
                isShot = publishExtra.isShot,
                songId = publishExtra.music?.id ?: 0,
                videoMetaExtra = publishExtra.videoMetaJsonString?.run { JSONObject(this) },
                isMV = publishExtra.isTemplate,
                retry = if (retry) true else null,
                pkParams = publishExtra.pkParams,
            )
        }
    }
}
