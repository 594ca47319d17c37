package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * How a chat room request went: result "success" or "fail", its duration in milliseconds, the
 * room and where it was opened from, and for a failure its error type and message.
 */
class ChatLoadEvent(
    @SerializedName("result") val result: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("live_id") val liveId: String?,
    @SerializedName("source") val source: String,
    @SerializedName("error_type") val errorType: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null
) : JsonAsyncEvent() {
    override fun getEventName() = "football_chat_load"
}
