/*
 * Analytics event named hot_topic_badge_click whose only payload is the topic id, written under
 * the key topic_id and defaulting to 0.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

public class HotTopicBadgeClickEvent(@SerializedName("topic_id") public val topicId: Long? = 0) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "hot_topic_badge_click"
    }
}
