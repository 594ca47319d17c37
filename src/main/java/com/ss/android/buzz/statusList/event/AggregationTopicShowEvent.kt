/*
 * Analytics event aggregation_topic_show, carrying page type and topic id as immutable constructor
 * fields serialized under their keys.
 */
package com.ss.android.buzz.statusList.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

internal class AggregationTopicShowEvent(
        @SerializedName("page_type")
        val pageType: String? = null,
        @SerializedName("topic_id")
        val topicId: Long? = null
) : JsonAsyncEvent() {
    override fun getEventName(): String =
        "aggregation_topic_show"
}
