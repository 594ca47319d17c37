/*
 * Describes an uploaded video and its cover image as records that Gson maps to fixed JSON keys.
 * The cover record is nested inside the video record, and each record prints itself through a
 * hand-written toString instead of the generated one.
 */
package com.ss.android.article.ugc.publish.params

import com.google.gson.annotations.SerializedName

/**
 * The site and playType fields default to null and 1 when a caller leaves them out.
 */
data class VideoInfo2(
    @SerializedName("id")
    val id: String, //vid
    @SerializedName("title")
    val title: String,
    @SerializedName("thumbnail")
    val thumbnail: Thumbnail,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("site")
    val site: String? = null,
    @SerializedName("play_type")
    val playType: Int = 1


) {
    /**
     * 视频封面图
     */
    data class Thumbnail(
        @SerializedName("uri")
        val uri: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
        @SerializedName("timestamp")
        val timestamp: Long,
        @SerializedName("by_user")
        val setByUser: Int
    ) {
        override fun toString(): String {
            return "Thumbnail(uri=$uri, url=$url, width=$width, height=$height, timestamp=$timestamp, setByUser=$setByUser)"
        }
    }

    /**
     * The printed label reads UgcVideoInfo, not the class name, and the thumbnail part is filled
     * in by the override above.
     */
    override fun toString(): String {
        return "UgcVideoInfo(id=$id, title=$title, thumbnail=$thumbnail, duration=$duration, width=$width, height=$height, site=$site, playType=$playType)"
    }
}
