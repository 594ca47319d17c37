/*
 * Init fills the event's params from the page's helper via BuzzEventLogger.fillParams, then calls
 * setEventName on that helper with rt_unbury, after the fill has run.
 */
package com.ss.android.buzz.event.tracking

import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A bury taken back from a post.
 */
class UnburyEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        BuzzEventLogger.fillParams(this, helper)
        helper.setEventName(getEventName())
    }

    override fun getEventName(): String? = "rt_unbury"
}
