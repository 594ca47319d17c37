package com.ss.android.buzz.event.tracking

import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The kind of repost picked: with or without text (repost_type).
 */
class RepostTypeEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        BuzzEventLogger.fillParams(this, helper)
        helper.setEventName(getEventName())
    }

    override fun getEventName(): String? = "repost_type"
}
