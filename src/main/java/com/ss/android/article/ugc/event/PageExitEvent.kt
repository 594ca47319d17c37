/*
 * Defines the rd_ugc_page_exit event with a nullable next_page, a required curr_page and trace_id,
 * two separate Long timings (duration and stay_duration), and an Int leave_cnt.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class PageExitEvent constructor(
    @SerializedName("next_page")
    val nextPage: String?,
    @SerializedName("curr_page")
    val currPage : String,
    @SerializedName("trace_id")
    val traceId : String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("stay_duration")
    val stayDuration: Long,
    @SerializedName("leave_cnt")
    val leaveCnt: Int
) : JsonAsyncEvent() {
    override fun getEventName() = "rd_ugc_page_exit"
}
