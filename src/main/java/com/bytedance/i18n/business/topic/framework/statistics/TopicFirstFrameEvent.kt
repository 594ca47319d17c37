/*
 * Defines the "rd_topic_first_frame" event. The topic parameters are applied during construction,
 * and duration and cacheHit are filled in afterwards through their setters.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class TopicFirstFrameEvent(helper: EventParamHelper) : JsonAsyncEvent() {

    /**
     * Both fields start at zero. reportTopic in init sees them at those values, because the
     * setters can only be called after construction.
     */
    @SerializedName("duration")
    private var duration = 0L

    @SerializedName("cache_hit")
    private var cacheHit = 0

    init {
        TopicEventReporter.reportTopic(this, helper)
        helper.setEventName(getEventName())
    }

    fun setCacheHit(cacheHit: Int) {
        this.cacheHit = cacheHit
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    override fun getEventName(): String = "rd_topic_first_frame"
}
