/*
 * Analytics event named football_chat_room_duration that serializes a message count, a duration
 * and the live id under the keys given by its SerializedName annotations.
 */
package com.ss.android.dynamic.chatroom.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class ChatRoomDurationEvent(
    @SerializedName("message_cnt")
    val messageCount: Int,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("live_id")
    val liveId: String
) : JsonAsyncEvent() {
    override fun getEventName(): String = "football_chat_room_duration"
}
