package com.ss.android.buzz.comment.tracker

import com.ss.android.framework.statistic.EventParamHelper

/**
 * Logs the comment input's showing, with the params of the page that opened it.
 */
interface CommentInputTracker {
    fun onInputShown(source: String?, helper: EventParamHelper)
}
