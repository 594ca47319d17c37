/*
 * Event rd_football_chat_show carrying a live id and a duration; both are optional and default to
 * null and 0.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class ChatShowEvent(
        @SerializedName("live_id")
        val liveId: String? = null,
        @SerializedName("duration")
        val duration: Long = 0
) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "rd_football_chat_show"
    }

}
