/*
 * An analytics event named topic_description_click, whose Gson-serialized payload carries the
 * topic id under topic_id, with 0 as the default.
 */
package com.bytedance.i18n.business.topic.supertopic.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class TopicDescriptionClickEvent constructor(
    @SerializedName("topic_id")
    val topicId: Long? = 0L
) : JsonAsyncEvent() {
    @Override
    override fun getEventName(): String {
        return "topic_description_click"
    }
}
