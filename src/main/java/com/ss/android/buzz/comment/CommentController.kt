package com.ss.android.buzz.comment

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.input.CommentContent

/**
 * A page's comments: the post they are on (bindData), the event params of what is posted, and
 * posting what the comment input hands on (to the comment being replied to, if one is set).
 */
interface CommentController {
    fun bindData(data: Any?)

    fun refresh()

    fun reportEvent(helper: EventParamHelper?)

    fun getEventHelperOf(): EventParamHelper?

    fun clearParentComment()

    /**
     * tempComment: the comment on the list already, when it is sent again.
     */
    fun postComment(content: CommentContent, tempComment: Comment?)
}
