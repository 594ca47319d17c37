/*
 * Defines the "rd_td_exit" event. It has an "isVisible" field that holds 0 until setVisible is
 * called after construction.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class TdExitEvent(helper: EventParamHelper) : JsonAsyncEvent() {

    @SerializedName("isVisible")
    private var isVisible = 0;

    init {
        // The field initializer above has already run here, so reportTopic sees isVisible as 0.
        TopicEventReporter.reportTopic(this, helper)
        helper.setEventName(getEventName())
    }

    fun setVisible(isVisible: Int) {
        this.isVisible = isVisible
    }

    override fun getEventName(): String = "rd_td_exit"

}
