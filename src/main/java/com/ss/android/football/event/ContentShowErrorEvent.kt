/*
 * Event rd_football_content_show_error that reports, for a match id and a live id, a duration plus
 * empty, network-error and error counts, one set for the live part and one for the chat part.
 * Every field is optional: the ids and counts default to null and duration defaults to 0, so a
 * caller sets only the values it has. JSON names come from the @SerializedName keys.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class ContentShowErrorEvent(@SerializedName("match_id")
                            val matchId: String? = null,
                            @SerializedName("live_id")
                            val liveId: String? = null,
                            @SerializedName("duration")
                            val duration: Long = 0,
                            @SerializedName("live_empty_count")
                            val liveEmptyCount: Int? = null,
                            @SerializedName("live_network_error_count")
                            val liveNetworkErrorCount: Int? = null,
                            @SerializedName("live_error_count")
                            val liveErrorCount: Int? = null,
                            @SerializedName("chat_empty_count")
                            val chatEmptyCount: Int? = null,
                            @SerializedName("chat_network_error_count")
                            val chatNetworkErrorCount: Int? = null,
                            @SerializedName("chat_error_count")
                            val chatErrorCount: Int? = null) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "rd_football_content_show_error"
    }
}
