package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName

/**
 * The room's info (roomMessage), or the error that kept it from loading.
 */
class ChatRoomResponse(
    @SerializedName("room") val roomMessage: ChatRoomMessage?,
    @Transient val error: Exception?,
    var duration: Long
)

/**
 * status 1: the room is open but not live yet, 3: live (its stream is polled).
 */
class ChatRoomMessage(
    @SerializedName("live_id") val liveId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("online_count") val onlineCount: Int?
)
