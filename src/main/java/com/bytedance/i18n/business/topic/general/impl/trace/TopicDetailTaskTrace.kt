/*
 * Async analytics event named rd_topic_detail_task_trace, carrying a trace id and an action that
 * Gson serializes as trace_id and action, both empty by default.
 */
package com.bytedance.i18n.business.topic.general.impl.trace

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class TopicDetailTaskTrace(
    @field:SerializedName("trace_id")
    val traceId: String? = "",
    @field:SerializedName("action")
    val traceAction: String? = ""
) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "rd_topic_detail_task_trace"
    }
}
