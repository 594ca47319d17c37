/*
 * Logs an attempt to play a video from a local URI, with group id, result code and error message
 * each optional and null by default.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class PlayVideoWithLocalUriEvent(
    @SerializedName("group_id") @JvmField val groupId: String? = null,
    @SerializedName("play_result") @JvmField val result: Int? = null,
    @SerializedName("error_message") @JvmField val errorMessage: String? = null
) : JsonAsyncEvent() {

    override fun getEventName(): String = "rd_play_video_with_local_uri"

}
