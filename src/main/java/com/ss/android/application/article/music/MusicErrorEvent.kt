/*
 * Reports a music playback failure as the "music_error" analytics event, sending the error code,
 * player type, music id, URL and position under their SerializedName keys.
 */
package com.ss.android.application.article.music

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class MusicErrorEvent(
        @SerializedName("error_code") private val errorCode:Int,
        @SerializedName("music_player_type") private val playerType:Int,
        @SerializedName("music_id") private val musicId:Long,
        @SerializedName("music_url") private val musicUrl:String,
        @SerializedName("position") private val position:String
 ) : JsonAsyncEvent() {
    override fun getEventName(): String = "music_error"
}
