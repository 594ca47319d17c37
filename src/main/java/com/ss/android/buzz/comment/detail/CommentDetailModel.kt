package com.ss.android.buzz.comment.detail

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.base.CommentBaseResp
import com.ss.android.buzz.comment.list.CommentEmptyItem
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.buzz.comment.list.CommentSpacerItem
import com.ss.android.buzz.comment.list.LoadMoreItem
import com.ss.android.buzz.comment.list.RetryItem
import com.ss.android.buzz.comment.list.RootCommentItem

/**
 * A comment's reply page: the comment's row, a spacer, then its replies, oldest first, a page at
 * a time, and at the end the loading row while more come (a failed page's retry row, or the
 * "no replies" line).
 */
class CommentDetailModel(val parent: Comment?) : CommentBaseResp(CommentRespType.DETAIL) {
    init {
        parent?.let {
            items.add(RootCommentItem(it))
            items.add(CommentSpacerItem())
        }
    }

    val replies: List<Comment>
        get() = items.filterIsInstance<CommentItem>()
            .map { it.comment }.filter { it.id != parent?.id }

    /**
     * The comment as the server has it now takes its row's place.
     */
    fun updateParent(comment: Comment) {
        val index = items.indexOfFirst { it is RootCommentItem }
        if (index >= 0) {
            items[index] = RootCommentItem(comment)
        }
    }

    fun appendReplies(page: List<Comment>, nextOffset: Int, more: Boolean) {
        page.forEach { addComment(it) }
        offset = nextOffset
        hasMore = more
        setEndRow()
    }

    fun failLoad(error: Throwable) {
        hasMore = false
        removeEndRow()
        items.add(RetryItem(error))
    }

    /**
     * A reply to the comment or to one of its replies goes before the end row.
     */
    override fun addComment(comment: Comment) {
        if (indexOf(comment.id) >= 0 || comment.isRoot) {
            return
        }
        removeEndRow()
        items.add(CommentItem(comment))
        setEndRow()
    }

    private fun removeEndRow() {
        items.removeAll { it is LoadMoreItem || it is RetryItem || it is CommentEmptyItem }
    }

    private fun setEndRow() {
        removeEndRow()
        when {
            hasMore -> items.add(LoadMoreItem())
            replies.isEmpty() && parent != null -> items.add(CommentEmptyItem())
        }
    }

    companion object {
        private val EMPTY = CommentDetailModel(null).apply { hasMore = false }

        fun emptyModel(): CommentDetailModel = EMPTY
    }
}
