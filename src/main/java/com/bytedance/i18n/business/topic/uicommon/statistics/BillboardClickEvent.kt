/*
 * Analytics event "topic_billboard_click", serialized as JSON with the topic id, rank and name
 * under snake_case keys. Id and rank default to 0, and name defaults to null.
 */
package com.bytedance.i18n.business.topic.uicommon.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class BillboardClickEvent(
    @SerializedName("topic_id")
    val topicId: Long? = 0L,
    @SerializedName("rank")
    val rank: Int? = 0,
    @SerializedName("name")
    val name: String? = null
) : JsonAsyncEvent() {

    override fun getEventName(): String = "topic_billboard_click"
}
