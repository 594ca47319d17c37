package com.ss.android.buzz.comment.list

import com.ss.android.buzz.comment.Comment

/**
 * A comment's row on a comment page.
 */
open class CommentItem(val comment: Comment) : CommentListItem {
    /**
     * The fold row's wide gap above it (104dp, else 16dp).
     */
    var hasLargeTopMargin: Boolean = false
}

/**
 * A root comment's row; its replies follow it.
 */
class RootCommentItem(comment: Comment) : CommentItem(comment)

/**
 * The reply page's names for its rows: the comment the page is about, and its replies.
 */
typealias CommentItem2 = RootCommentItem
typealias CommentListItemHolder = CommentItem
typealias CommentListItemHolder2 = CommentItem

/**
 * The server's answer to a posted comment: the comment it keeps, else its message and status.
 */
class PostCommentResult(
    val isSuccess: Boolean,
    val serverComment: Comment? = null,
    val message: String? = null,
    val status: String? = null
)
