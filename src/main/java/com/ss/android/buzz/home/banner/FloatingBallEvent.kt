package com.ss.android.buzz.home.banner

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The floating ball's events: a tap on the ball ("expand" or "open") and its close.
 */
sealed class FloatingBallEvent : JsonAsyncEvent() {

    class Click(
        @SerializedName("action") val clickAction: String
    ) : FloatingBallEvent() {
        override fun getEventName(): String = "floating_ball_click"
    }

    class Close : FloatingBallEvent() {
        override fun getEventName(): String = "floating_ball_close"
    }
}
