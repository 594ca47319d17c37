/*
 * Defines the publish_music_preview_click event with five non-null strings. ugcType is written as
 * publish_type and songIs as music_id, while the other keys match their names.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * 在音乐Tab中,点击其中一首音乐的预览按钮时埋点上报
 */
class MusicPreviewClickEvent constructor(
    @SerializedName("publish_type")
    val ugcType: String,
    @SerializedName("music_id")
    val songIs: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("impr_id")
    val imprId: String,
    @SerializedName("trace_id")
    val traceId: String
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "publish_music_preview_click"
    }
}
