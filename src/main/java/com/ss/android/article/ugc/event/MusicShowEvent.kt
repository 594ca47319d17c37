package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** A music row shown in the picture editor's music bar. */
class MusicShowEvent(
    @SerializedName("music_id") val musicId: String,
    @SerializedName("position") val position: String,
    @SerializedName("music_lib_type") val musicLibType: String
) : JsonAsyncEvent() {
    override fun getEventName() = "publish_music_show"
}
