/*
 * Groups two comment-page events. While being constructed, each one passes itself and the page's
 * helper to BuzzEventLogger.addParams, so the params are added before anything can send it. The
 * two differ only in their fixed event name.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The comment pages' stat events, with the page's event params.
 */
object BuzzStatEvents {
    class ReportComment(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String = "rt_report_comment"
    }

    class CommentSuccess(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String = "comment_success"
    }
}
