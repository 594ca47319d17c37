package com.ss.android.article.ugc.event

import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Sent when a publish page (the entrance page or the publish page) first shows, with the page's
 * event params.
 */
class UgcPublishPageEnterEvent(helper: EventParamHelper) : JsonAsyncEvent() {
    init {
        BuzzEventLogger.addParams(this, helper)
        helper.trackEvent(eventName)
    }

    override fun getEventName(): String = "ugc_publish_page_enter"
}

/**
 * The entrance page's name for [UgcPublishPageEnterEvent].
 */
typealias PublishPageEnterEvent = UgcPublishPageEnterEvent
