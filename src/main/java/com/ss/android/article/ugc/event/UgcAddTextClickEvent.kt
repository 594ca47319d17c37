package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** The words button of the picture editor tapped. */
class UgcAddTextClickEvent(
    @SerializedName("trace_id") val traceId: String
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_add_text_click"
}
