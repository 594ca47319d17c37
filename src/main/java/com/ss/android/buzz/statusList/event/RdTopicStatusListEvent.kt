/*
 * Reports how the theme type list request ended: result is "success" or "fail", and the error
 * fields stay null on success.
 */
package com.ss.android.buzz.statusList.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

internal class RdTopicStatusListEvent(
        @SerializedName("api_result")
        val result: String,
        @SerializedName("duration")
        val duration: Long = 0,
        @SerializedName("error_code_str")
        val errorCode: String? = null,
        @SerializedName("error_msg")
        val errorMsg: String? = null
) : JsonAsyncEvent() {
    override fun getEventName(): String =
        "rd_topic_status_list"
}
