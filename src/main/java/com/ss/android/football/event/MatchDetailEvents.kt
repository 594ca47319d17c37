package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The match detail page was shown: network 1 when online, 0 when not, and where it was opened
 * from.
 */
class MatchDetailPageShowEvent(
    @SerializedName("network") val network: Int,
    @SerializedName("match_id") val matchId: String?,
    @SerializedName("live_id") val liveId: String?,
    @SerializedName("position") val position: String
) : JsonAsyncEvent() {
    override fun getEventName() = "match_detail_page_show"
}

/** Asks the match detail page to show the tab at tabIndex (0 live, 1 chat). */
class TabSwitchEvent(val tabIndex: Int)

/** The live room showed its first messages, duration milliseconds after the page opened. */
class LiveStartEvent(
    @SerializedName("live_id") val liveId: String?,
    @SerializedName("duration") val duration: Long
) : JsonAsyncEvent() {
    override fun getEventName() = "football_live_start"
}

/** How a match room request went: result "success" or "fail", and for a failure why. */
class MatchRoomLoadEvent(
    @SerializedName("result") val result: String,
    @SerializedName("match_id") val matchId: String?,
    @SerializedName("error_type") val errorType: String? = null,
    @SerializedName("error_msg") val errorMessage: String? = null
) : JsonAsyncEvent() {
    override fun getEventName() = "football_match_room_load"
}

/** The match reminder button was tapped; logPb is the time left before kick-off. */
class MatchEvent(
    @SerializedName("match_id") val matchId: Long?,
    @SerializedName("live_id") val liveId: Long?,
    @SerializedName("log_pb") val logPb: String,
    @SerializedName("position") val position: String
) : JsonAsyncEvent() {
    override fun getEventName() = "match_remind_click"
}
