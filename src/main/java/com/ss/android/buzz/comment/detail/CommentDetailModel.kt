package com.ss.android.buzz.comment.detail

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.base.CommentBaseResp
import com.ss.android.buzz.comment.list.RootCommentItem

/**
 * A comment's reply page: the comment's row, then its replies, oldest first, a page at a time.
 */
class CommentDetailModel(val parent: Comment?) : CommentBaseResp(CommentRespType.DETAIL) {
    init {
        parent?.let { items.add(RootCommentItem(it)) }
    }

    val replies: List<Comment>
        get() = items.filterIsInstance<com.ss.android.buzz.comment.list.CommentItem>()
            .map { it.comment }.filter { it.id != parent?.id }

    fun appendReplies(page: List<Comment>, nextOffset: Int, more: Boolean) {
        page.forEach { addComment(it) }
        offset = nextOffset
        hasMore = more
    }

    /**
     * A reply to the comment or to one of its replies goes to the end.
     */
    override fun addComment(comment: Comment) {
        if (indexOf(comment.id) >= 0 || comment.isRoot) {
            return
        }
        items.add(com.ss.android.buzz.comment.list.CommentItem(comment))
    }

    companion object {
        private val EMPTY = CommentDetailModel(null).apply { hasMore = false }

        fun emptyModel(): CommentDetailModel = EMPTY
    }
}
