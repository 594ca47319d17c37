package com.ss.android.buzz.comment.framework

import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.EventParamHelper

/**
 * A comment's own, by the signed-in user.
 */
fun isOwnComment(comment: Comment): Boolean =
    SpipeData.instance().isLogin && SpipeData.instance().userId == comment.userId

/**
 * A like on a comment.
 */
class CommentDigEvent(comment: Comment, eventHelper: EventParamHelper) : CommentEventTracker(comment, eventHelper) {
    override fun eventName(): String = "rt_like_comment"

    override fun fillParams(map: MutableMap<String, Any?>) {
        super.fillParams(map)
        map["comment_relation_label"] = getEventHelper().getParamOrDefault("comment_relation_label", "none")
    }
}

/**
 * A like on a comment, sent once the user is signed in, with the writer's relation to the user.
 */
class CommentRelationEvent(comment: Comment, eventHelper: EventParamHelper) : CommentEventTracker(comment, eventHelper) {
    override fun eventName(): String = "comment_relation_like"

    override fun fillParams(map: MutableMap<String, Any?>) {
        super.fillParams(map)
        map["comment_relation_label"] = getEventHelper().getParamOrDefault("comment_relation_label", "none")
    }
}

/**
 * A comment the post's author liked, shown with its "Liked by author" label.
 */
class CommentEvent(comment: Comment, eventHelper: EventParamHelper) : CommentEventTracker(comment, eventHelper) {
    override fun eventName(): String = "author_like_comment_show"
}

/**
 * The folded comments' tip shown.
 */
class CommentShowEvent(comment: Comment?, eventHelper: EventParamHelper) : CommentEventTracker(comment, eventHelper) {
    override fun eventName(): String = "comment_unfold_show"
}
