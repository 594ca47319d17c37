package com.ss.android.buzz.event.tracking

import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The like button tapped before the sign-in that a like asks for.
 */
class DigClickEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        BuzzEventLogger.fillParams(this, helper)
        helper.setEventName(getEventName())
    }

    override fun getEventName(): String? = "like_click"
}
