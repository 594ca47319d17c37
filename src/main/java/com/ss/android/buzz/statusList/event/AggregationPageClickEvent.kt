/*
 * Analytics event aggregation_page_click, whose mutable fields are set after construction and
 * serialized under their SerializedName keys when sent.
 */
package com.ss.android.buzz.statusList.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

internal class AggregationPageClickEvent : JsonAsyncEvent() {
    override fun getEventName(): String =
        "aggregation_page_click"

    @SerializedName("page_type")
    var pageType: String? = null

    @SerializedName("topic_id")
    var topicId: Long? = null

    companion object
}
