/*
 * Logged as publish_music_confirm; Gson names each field by its SerializedName, so musicImprId is
 * sent as music_id.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** A music confirmed in the picture editor's music bar. */
class MusicConfirmEvent(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("music_id") val musicImprId: String,
    @SerializedName("position") val position: String,
    @SerializedName("title") val title: String
) : JsonAsyncEvent() {
    override fun getEventName() = "publish_music_confirm"
}
