package com.ss.android.buzz.comment.base

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.buzz.comment.list.CommentListItem
import com.ss.android.buzz.comment.list.RootCommentItem

/**
 * What a comment page shows: a post's comment list or a comment's replies, as rows (a root
 * comment's row followed by its replies' rows), and the row to bring into view.
 */
abstract class CommentBaseResp(val respType: CommentRespType) {
    enum class CommentRespType {
        LIST,
        DETAIL
    }

    val items: MutableList<CommentListItem> = mutableListOf()

    var selectedPosition: Int = -1

    val scrollPosition: Int
        get() = selectedPosition

    var offset: Int = 0

    var hasMore: Boolean = true

    abstract fun addComment(comment: Comment)

    fun indexOf(commentId: Long): Int = items.indexOfFirst { it is CommentItem && it.comment.id == commentId }

    /**
     * Drops the comment's row, and a root comment's replies with it.
     */
    open fun deleteComment(comment: Comment) {
        items.removeAll {
            it is CommentItem && (it.comment.id == comment.id || (comment.isRoot && it.comment.getRootId() == comment.id))
        }
    }

    /**
     * Puts a reply's row after the replies already under the comment it answers; the root's
     * reply count goes up when the reply is new. A reply whose comment is not shown is left out.
     */
    fun insertReply(reply: Comment, countIt: Boolean) {
        if (indexOf(reply.id) >= 0) {
            return
        }
        val parent = indexOf(if (reply.replyType == 1) reply.replyToCommentId else reply.getRootId())
            .takeIf { it >= 0 } ?: indexOf(reply.replyToCommentId)
        if (parent < 0) {
            return
        }
        var position = parent + 1
        while (position < items.size && items[position] is CommentItem && items[position] !is RootCommentItem) {
            position++
        }
        items.add(position, CommentItem(reply))
        if (countIt) {
            var root = parent
            while (root > 0 && items[root] !is RootCommentItem) {
                root--
            }
            (items[root] as? CommentItem)?.comment?.let { it.replyCount += 1 }
        }
    }
}
