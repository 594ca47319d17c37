/*
 * Internal event rd_football_fps carrying a page name and a frames-per-second value; the value
 * defaults to 0.0 and the page to null.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

internal class FpsEvent(@SerializedName("page") val page: String? = null,
                        @SerializedName("fps") val fps: Double? = 0.0
) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return EVENT_NAME
    }

    companion object {
        private const val EVENT_NAME = "rd_football_fps"
    }
}
