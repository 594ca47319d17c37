/*
 * Reports the end of music playback as the "music_over" analytics event; each constructor value is
 * serialized under its SerializedName key.
 */
package com.ss.android.application.article.music

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Two durations are sent: musicDuration as music_total_duration and absoluteDuration as duration;
 * category_name is an Int while the other context keys are strings.
 */
class MusicOverEvent(
        @SerializedName("impr_id") private val imprId:String,
        @SerializedName("group_id") private val groupId:String,
        @SerializedName("enter_from") private val enterFrom:String,
        @SerializedName("category_name") private val categoryName:Int,
        @SerializedName("view_tab") private val viewTab:String,
        @SerializedName("music_total_duration") private val musicDuration:Long,
        @SerializedName("duration") private val absoluteDuration:Long,
        @SerializedName("music_id") private val musicId:Long,
        @SerializedName("position") private val position:String,
        @SerializedName("music_player_type") private val playerType:Int
 ) : JsonAsyncEvent() {
    override fun getEventName(): String = "music_over"
}
