/*
 * Analytics event reporting a frames-per-second value for a list position. fps defaults to 0.0 and
 * position to null.
 */
package com.bytedance.i18n.business.trends.list.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class FpsEvent(
    @SerializedName("fps")
    val fps: Double? = 0.0,
    @SerializedName("position")
    val position: String? = null
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "rd_trends_list_fps"
    }
}
