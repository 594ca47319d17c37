/*
 * The constructor first passes the event and the page's helper to BuzzEventLogger.fillParams, then
 * hands the helper this event's fixed name, comment_click, through setEventName.
 */
package com.ss.android.buzz.event.tracking

import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The comment item of a post's action bar tapped.
 */
class CommentClickEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        BuzzEventLogger.fillParams(this, helper)
        helper.setEventName(getEventName())
    }

    override fun getEventName(): String? = "comment_click"
}
