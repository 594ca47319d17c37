/*
 * Defines the publish_music_lib_enter event with position, publish_type and trace_id. The ugcType
 * property is written under the JSON key publish_type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * 点击音乐Tab的进入埋点上报
 */
class MusicLibEnterEvent constructor(
    @SerializedName("position")
    val position: String,
    @SerializedName("publish_type")
    val ugcType: String,
    @SerializedName("trace_id")
    val traceId: String
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "publish_music_lib_enter"
    }
}
