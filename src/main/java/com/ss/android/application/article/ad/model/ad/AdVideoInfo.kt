/*
 * Gson-mapped video details of an ad: identifiers, image URI, size, duration and the URL lists for
 * play and play-over tracking.
 */
package com.ss.android.application.article.ad.model.ad

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * Transient marks the backing field of url as transient, which Gson excludes by default, so url is
 * neither written to nor read from JSON.
 */
data class AdVideoInfo(
        @SerializedName("video_signature")
        val signature: String? = null,
        @SerializedName("video_id")
        val id: String? = null,
        @SerializedName("img_uri")
        val mImageUrl: String? = null,
        @SerializedName("height")
        val height: Int = 0,
        @SerializedName("width")
        val width: Int = 0,
        @SerializedName("video_duration")
        val duration: Int = 0,
        @SerializedName("play_track_url_list")
        val mPlayTrackUrlList: List<String> = emptyList(),
        @SerializedName("playover_track_url_list")
        val mPlayOverTrackUrlList: MutableList<String> = mutableListOf(),
        @Transient
        val url: String? = null)
