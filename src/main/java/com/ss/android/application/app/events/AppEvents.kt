package com.ss.android.application.app.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Events of the app's own pages.
 */
object AppEvents {
    /**
     * How long a page was shown, in seconds.
     */
    class StayPageEvent : JsonAsyncEvent() {
        @SerializedName("stay_time")
        @JvmField
        var mStayTime: Double = 0.0

        fun withParams(helper: EventParamHelper?): StayPageEvent {
            helper?.let { parseParams(it) }
            return this
        }

        override fun getEventName(): String = "stay_page"
    }
}
