/*
 * Defines the "rd_td_entry" event. It has a network_enable field that stays 0 until
 * setNetworkEnable is called.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class TdEntryEvent(helper: EventParamHelper) : JsonAsyncEvent() {

    override fun getEventName(): String = "rd_td_entry"

    @SerializedName("network_enable")
    private var networkEnable = 0;

    fun setNetworkEnable(networkEnable: Int) {
        this.networkEnable = networkEnable
    }

    init {
        // The event is passed to reportTopic while it is still being constructed, before any
        // setter can run and before the helper gets this event's name.
        TopicEventReporter.reportTopic(this, helper)
        helper.setEventName(getEventName())
    }
}
