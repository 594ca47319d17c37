/*
 * Analytics event named rd_topic_avatar_click. It carries the topic id, sent as topic_id, which
 * defaults to 0.
 */
package com.bytedance.i18n.business.topic.general.service.avatar

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class TopicAvatarClickEvent(
    @SerializedName("topic_id")
    @JvmField
    val topicId: Long? = 0L
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "rd_topic_avatar_click"
    }
}
