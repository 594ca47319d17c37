/*
 * Defines the "rd_topic_request_duration" event, whose duration value defaults to 0.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class TopicRequestDurationEvent(@SerializedName("duration") val duration: Long = 0) : JsonAsyncEvent() {
    override fun getEventName(): String = "rd_topic_request_duration"
}
