package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The publish page's topic search: a picked topic (its id, whether it is new) or a cancelled
 * search ("cancel").
 */
class TopicSearchEvent(
    @SerializedName("position") val position: String,
    @SerializedName("action") val searchAction: String? = null,
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("is_new_topic") val isNewTopic: Int = 0,
    @SerializedName("trace_id") val traceId: String?,
    @SerializedName("impr_id") val imprId: String?,
    @SerializedName("topic_id") val topicId: String?
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_topic_search"
}
