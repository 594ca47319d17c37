/*
 * Analytics event carrying a list position and the first-frame draw duration in milliseconds, as
 * ExposureTracker computes it.
 */
package com.bytedance.i18n.business.trends.list.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class FirstFrameEvent(
    @SerializedName("position")
    val position: String,
    @SerializedName("duration")
    val duration: Long
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "rd_trends_list_first_frame"
    }
}
