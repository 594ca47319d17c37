package com.ss.android.buzz

object BuzzItemUtils {
    /**
     * Whether the post takes comments.
     */
    fun allowsComment(item: ArticleModel): Boolean = item.actionControl.isCommentAllowed()
}
