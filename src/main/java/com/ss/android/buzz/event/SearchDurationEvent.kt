package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * How long a search tab took from its request to its first shown card (or its error or empty
 * page), with the request's own times.
 */
class SearchDurationEvent(
    @SerializedName("search_from") val searchFrom: String,
    @SerializedName("has_error") val hasError: String,
    @SerializedName("search_tab") val searchTab: String,
    @SerializedName("refresh_type") val refreshType: String,
    @SerializedName("search_content") val searchContent: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("time_first") val timeFirst: Long,
    @SerializedName("time_second") val timeSecond: Long,
    @SerializedName("time_third") val timeThird: Long,
    @SerializedName("time_fourth") val timeFourth: Long,
    @SerializedName("time_fifth") val timeFifth: Long,
    @SerializedName("time_sixth") val timeSixth: Long,
    @SerializedName("time_seventh") val timeSeventh: Long
) : JsonAsyncEvent() {
    override fun getEventName(): String = "search_refresh_duration"
}
