package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** The schedule page could not show its tabs: errorType is "serverError" or "networkError". */
class MatchScheduleErrorEvent(
    @SerializedName("type") val type: Int,
    @SerializedName("league_id") val leagueId: String?,
    @SerializedName("duration") val duration: Long,
    @SerializedName("error_type") val errorType: String
) : JsonAsyncEvent() {
    override fun getEventName() = "rd_football_schedule_error"
}

/** How a schedule request went: "success" or "fail", for which league ("Hot" for the hot tab). */
class MatchScheduleRequestEvent(
    @SerializedName("result") val result: String,
    @SerializedName("league") val league: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null
) : JsonAsyncEvent() {
    override fun getEventName() = "rd_football_schedule_request"
}

/** A schedule tab's first list: status 0 empty, 1 error. */
class ScheduleLoadResultEvent(
    @SerializedName("status") val status: Int,
    @SerializedName("league_id") val leagueId: String?,
    @SerializedName("cost_time") val costTime: Long,
    @SerializedName("extra") val extra: String? = null
) : JsonAsyncEvent() {
    override fun getEventName() = "rd_football_schedule_load"
}

/** The remind icon of a match not yet started was tapped. */
class MatchRemindClickEvent(
    @SerializedName("match_id") val matchId: Long?,
    @SerializedName("live_id") val liveId: Long?,
    @SerializedName("tab_name") val tabName: String?,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("position") val position: String?
) : JsonAsyncEvent() {
    override fun getEventName() = "click_match_remind"
}
