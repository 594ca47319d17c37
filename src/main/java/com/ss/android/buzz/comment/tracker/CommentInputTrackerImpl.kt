/*
 * Logs each showing of the comment input as one async event: onInputShown builds a
 * CommentInputShow, whose init gathers the params, and hands it to the statistics EventDispatcher,
 * not the app's dispatcher of the same name.
 */
package com.ss.android.buzz.comment.tracker

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** Sends "comment_input_show" with the page's params (and where it was opened, when given). */
@ServiceBinding(value = CommentInputTracker::class)
class CommentInputTrackerImpl : CommentInputTracker {
    private class CommentInputShow(helper: EventParamHelper, source: String?) : JsonAsyncEvent() {
        init {
            // show_from is put only when source is non-null.
            BuzzEventLogger.addParams(this, EventParamHelper(helper).apply { source?.let { put("show_from", it) } })
        }

        override fun getEventName(): String = "comment_input_show"
    }

    override fun onInputShown(source: String?, helper: EventParamHelper) {
        EventDispatcher.sendEvent(CommentInputShow(helper, source))
    }
}
