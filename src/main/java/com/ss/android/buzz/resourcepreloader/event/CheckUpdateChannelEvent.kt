/*
 * Analytics event rd_check_update_channel, carrying a channel name and a scene string serialized
 * under those keys.
 */
package com.ss.android.buzz.resourcepreloader.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class CheckUpdateChannelEvent(
    @SerializedName("channel")
    val channel: String,
    @SerializedName("scene")
    val scene: String
) : JsonAsyncEvent() {

    override fun getEventName(): String = "rd_check_update_channel"
}
