/*
 * Defines the "rd_topic_fps" event, whose nullable fps value defaults to 0.0.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class TopicFpsEvent(@SerializedName("fps") val fps: Double? = 0.0) : JsonAsyncEvent() {
    override fun getEventName(): String = "rd_topic_fps"
}
