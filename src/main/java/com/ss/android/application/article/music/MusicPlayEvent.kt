/*
 * Reports the start of music playback as the "music_play" analytics event, with each value
 * serialized under its SerializedName key.
 */
package com.ss.android.application.article.music

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Carries the same keys as MusicOverEvent except duration, which only the over event sends.
 */
class MusicPlayEvent(
        @SerializedName("impr_id") private val imprId:String,
        @SerializedName("group_id") private val groupId:String,
        @SerializedName("enter_from") private val enterFrom:String,
        @SerializedName("category_name") private val categoryName:Int,
        @SerializedName("view_tab") private val viewTab:String,
        @SerializedName("music_total_duration") private val musicDuration:Long,
        @SerializedName("music_id") private val musicId:Long,
        @SerializedName("position") private val position:String,
        @SerializedName("music_player_type") private val playerType:Int
 ) : JsonAsyncEvent() {
    override fun getEventName(): String = "music_play"
}
