/*
 * Sends comment like analytics events; both are skipped when no helper is given, and each one
 * writes the comment fields into the helper and builds its parameters from it before dispatching.
 */
package com.ss.android.buzz.card.comment.helper

import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.EventHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtil

object CommentEventReporter {
    fun sendCommentLikeEvent(helper: EventParamHelper?, comment: Comment2) {
        helper ?: return
        EventHelper.CommentLikeEvent().apply {
            appendCommentParams(this, helper, comment)
            EventDispatcher.sendEvent(this)
        }
    }

    fun sendCommentUnlikeEvent(helper: EventParamHelper?, comment: Comment2) {
        helper ?: return
        EventHelper.CommentLikeResultEvent().apply {
            appendCommentParams(this, helper, comment)
            EventDispatcher.sendEvent(this)
        }
    }

    /**
     * The helper itself is changed, so comment_id and the feed position stay in it for any later
     * event built from the same helper; parsing happens only after both are written.
     */
    private fun appendCommentParams(event: EventHelper.CommentEventBase, helper: EventParamHelper, comment: Comment2) {
        helper.putLong("comment_id", comment.id)
        helper.putString("comment_view_position", "feed")
        event.addParams(EventParamUtil.parseRtCommentLikeParam(helper, null))
    }
}
