package com.ss.android.buzz.uggather.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The amplify entry's events on the settings page.
 */
class AmplifyEvents {
    class AmplifyShow : JsonAsyncEvent() {
        override fun getEventName(): String = "amplify_show"
    }

    /**
     * is_red_spot: 1 when the entry showed its red spot.
     */
    class AmplifyClick(@SerializedName("is_red_spot") val redSpot: Int) : JsonAsyncEvent() {
        override fun getEventName(): String = "amplify_click"
    }
}
