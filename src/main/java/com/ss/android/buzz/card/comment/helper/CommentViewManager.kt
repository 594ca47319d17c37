/*
 * Shows a comment list in a feed comment view that is inflated lazily, and hides the view when
 * there is nothing to show.
 */
package com.ss.android.buzz.card.comment.helper

import android.view.View
import android.view.ViewStub
import com.ss.android.buzz.card.comment.view.BuzzFeedCommentView
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.impression.ImpressionBase
import com.ss.android.framework.statistic.EventParamHelper

class CommentViewManager {
    private var commentView: BuzzFeedCommentView? = null

    fun bindComments(stub: ViewStub?, list: List<Comment2>?, paramHelper: EventParamHelper, impressionManager: ImpressionBase) {
        if (list.isNullOrEmpty()) {
            commentView?.run { visibility = View.GONE }
            return
        }
        // The comment view is inflated lazily the first time there is something to show
        commentView ?: run {
            // A ViewStub can be inflated only once, so the result is cached; if the stub is null
            // or is not a BuzzFeedCommentView, nothing is shown and inflation is tried again on
            // the next bind.
            commentView = stub?.inflate() as? BuzzFeedCommentView
        }

        commentView?.apply {
            visibility = View.VISIBLE
            showComments(list, paramHelper, impressionManager)
        }
    }
}
