package com.ss.android.football.model.setting

import com.google.gson.annotations.SerializedName

/**
 * The chat room's switches, from the server's app settings.
 */
interface ChatSettings {
    fun isGifEnabled(): Boolean

    val chatConfig: ChatConfig
}

/**
 * How the chat room loads: the poll interval, the page size, and how incoming messages are
 * queued (capacity) and released (batchSize every intervalMillis). A value the server leaves out
 * is null, and the caller's default applies.
 */
class ChatConfig(
    @SerializedName("poll_interval") val pollInterval: Long? = null,
    @SerializedName("page_size") val pageSize: Int? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("batch_size") val batchSize: Int? = null,
    @SerializedName("interval_millis") val intervalMillis: Long? = null,
    @SerializedName("image_animated") val imageLoadConfig: Boolean? = null
)
