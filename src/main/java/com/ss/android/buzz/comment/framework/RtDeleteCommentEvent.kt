/*
 * Tracks rt_delete_comment and adds whether the deleted comment belongs to the logged-in user.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.EventParamHelper

class RtDeleteCommentEvent(comment: Comment, eventHelper: EventParamHelper): CommentEventTracker(comment, eventHelper) {

    override fun eventName(): String {
        return "rt_delete_comment"
    }

    override fun fillParams(map: MutableMap<String, Any?>) {
        super.fillParams(map)
        // This is 1 only when logged in and the user id matches the comment's author; getComment()
        // must be non-null.
        val self = if(SpipeData.instance().isLogin() && SpipeData.instance().getUserId()==getComment()!!.userId){
            1
        } else {
            0
        }
        map["is_self_comment"] = self
    }

}
