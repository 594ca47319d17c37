package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName

/**
 * A page of a chat room's stream, or the answer to a sent message. error is set, and the rest
 * empty, when the request failed.
 */
class ChatLoadResult(
    @SerializedName("messages") val messages: List<ChatMessage>?,
    @SerializedName("cursor") val cursor: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("interval") val interval: Long?,
    @SerializedName("total") val total: Int?,
    @SerializedName("has_more") val hasMore: Boolean?,
    @SerializedName("message") val message: ChatMessage?,
    @SerializedName("success") val success: Boolean,
    var duration: Long,
    @Transient val error: Exception?
) {
    /** Set by the loader: the page holds the newest messages (a poll), not an older page. */
    @Transient var isLatest: Boolean = false
    @Transient var isForward: Boolean = false

    val isSuccess: Boolean
        get() = error == null

    /** Polled pages hand on only what is new since the last one. */
    val isIncremental: Boolean
        get() = isLatest

    val costTime: Long
        get() = duration
}
