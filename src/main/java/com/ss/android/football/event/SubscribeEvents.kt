/*
 * Holds the subscribe flow's analytics events and the sender the subscribe pages post them
 * through. Each event is a JsonAsyncEvent whose @SerializedName fields are reported under the name
 * its getEventName returns. EventBus here is this file's own object, not a library, and post hands
 * any AsyncEvent on to FootballEvents.send.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** FootballEvents under the name the subscribe pages call. */
object EventBus {
    @JvmStatic
    fun post(event: AsyncEvent) = FootballEvents.send(event)
}

/** The subscribe dialog was shown. */
class ShowSubscribeEvent(
    @SerializedName("match_id") val matchId: Long?,
    @SerializedName("live_id") val liveId: Long?,
    @SerializedName("position") val position: String?
) : JsonAsyncEvent() {
    override fun getEventName() = "show_match_subscribe_popup"
}

/** The subscribe dialog's turn-on button was tapped. */
class OpenSubscribeEvent(
    @SerializedName("match_id") val matchId: Long?,
    @SerializedName("live_id") val liveId: Long?,
    @SerializedName("position") val position: String?
) : JsonAsyncEvent() {
    override fun getEventName() = "click_match_subscribe_popup"
}

/** A match was subscribed to; timeToKickoff is the time left before it starts. */
class SubscribeSuccessEvent(
    @SerializedName("match_id") val matchId: Long?,
    @SerializedName("live_id") val liveId: Long?,
    @SerializedName("time_to_kickoff") val timeToKickoff: String,
    @SerializedName("position") val position: String?
) : JsonAsyncEvent() {
    /**
     * tabName is not a constructor parameter: it stays null unless a caller sets it after building
     * the event and before posting it.
     */
    @SerializedName("tab_name") var tabName: String? = null
    override fun getEventName() = "match_subscribe"
}

/**
 * The unsubscribe counterpart of SubscribeSuccessEvent, with the same fields, reported as
 * match_unsubscribe.
 */
class UnsubscribeSuccessEvent(
    @SerializedName("match_id") val matchId: Long?,
    @SerializedName("live_id") val liveId: Long?,
    @SerializedName("time_to_kickoff") val timeToKickoff: String,
    @SerializedName("position") val position: String?
) : JsonAsyncEvent() {
    @SerializedName("tab_name") var tabName: String? = null
    override fun getEventName() = "match_unsubscribe"
}

/** How a subscribe request went: "success" or "fail", its duration and for a failure why. */
class SubscribeResultEvent(
    @SerializedName("result") val result: String,
    @SerializedName("position") val position: String?,
    @SerializedName("duration") val duration: Long,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null
) : JsonAsyncEvent() {
    override fun getEventName() = "match_subscribe_result"
}

/**
 * How an unsubscribe request went, with the same fields as SubscribeResultEvent. errorCode and
 * errorMsg default to null, so a success is built from the first three arguments only.
 */
class UnsubscribeResultEvent(
    @SerializedName("result") val result: String,
    @SerializedName("position") val position: String?,
    @SerializedName("duration") val duration: Long,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null
) : JsonAsyncEvent() {
    override fun getEventName() = "match_unsubscribe_result"
}
