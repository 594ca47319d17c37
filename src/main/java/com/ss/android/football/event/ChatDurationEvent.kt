package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Sent when a chat room closes: the average time its info took to load, in milliseconds, the room
 * and where it was opened from.
 */
class ChatDurationEvent(
    @SerializedName("result") val result: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("live_id") val liveId: String?,
    @SerializedName("source") val source: String
) : JsonAsyncEvent() {
    override fun getEventName() = "football_chat_duration"
}
