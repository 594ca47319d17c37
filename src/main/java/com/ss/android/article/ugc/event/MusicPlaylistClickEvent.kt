/*
 * Defines the publish_music_playlist_click event. @SerializedName maps ugcType to publish_type and
 * categoryId to playlist_id, so these JSON keys differ from the property names.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * 在音乐Tab中，点击精选列表/歌单列表的列表icon时埋点上报
 */
class MusicPlaylistClickEvent constructor(
    @SerializedName("publish_type")
    val ugcType: String,
    @SerializedName("playlist_id")
    val categoryId: String,
    @SerializedName("trace_id")
    val traceId: String
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "publish_music_playlist_click"
    }
}
