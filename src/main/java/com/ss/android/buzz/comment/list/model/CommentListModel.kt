package com.ss.android.buzz.comment.list.model

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.base.CommentBaseResp
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.buzz.comment.list.RootCommentItem

/**
 * A post's comment list: root comments, newest first, each with the replies it shows; pages are
 * added as they load. A hidden comment stays out of later pages.
 */
class CommentListModel : CommentBaseResp(CommentRespType.LIST) {
    /**
     * The rows of the page loaded last.
     */
    var loadedItems: List<Any> = emptyList()

    /**
     * How many replies each root comment shows, and the roots that have more to load.
     */
    val shownReplyCounts: MutableMap<Long, Int> = mutableMapOf()
    val moreReplyIds: MutableSet<Long> = mutableSetOf()

    var isLoadingMore: Boolean = false

    private val hiddenIds = mutableSetOf<Long>()

    /**
     * A page's root comments go to the end, each with its replies; a reply on its own goes under
     * its root comment when that is shown, else to the end.
     */
    fun appendPage(comments: List<Comment>, nextOffset: Int, more: Boolean) {
        val fresh = comments.filter { indexOf(it.id) < 0 && it.id !in hiddenIds }
        fresh.filter { it.isRoot }.forEach { comment ->
            items.add(RootCommentItem(comment))
            comment.replies.orEmpty().filter { it.id !in hiddenIds }.forEach { items.add(CommentItem(it)) }
        }
        fresh.filter { !it.isRoot }.forEach {
            insertReply(it, false)
            if (indexOf(it.id) < 0) {
                items.add(CommentItem(it))
            }
        }
        val ids = fresh.map { it.id }.toSet()
        loadedItems = items.filter { it is CommentItem && it.comment.id in ids }
        offset = nextOffset
        hasMore = more
    }

    /**
     * A new root comment comes in at the top; a reply goes through addReply.
     */
    override fun addComment(comment: Comment) {
        if (comment.isRoot && indexOf(comment.id) < 0) {
            items.add(0, RootCommentItem(comment))
        }
    }

    /**
     * toReply: the comment answers a reply, and goes under that reply's root comment.
     */
    fun addReply(comment: Comment, toReply: Boolean) {
        insertReply(comment, true)
    }

    fun updateReplies(replies: List<Comment>) {
        replies.filter { it.id !in hiddenIds }.forEach { insertReply(it, false) }
        replies.groupBy { it.getRootId() }.forEach { (rootId, list) ->
            shownReplyCounts[rootId] = (shownReplyCounts[rootId] ?: 0).coerceAtLeast(list.size)
        }
    }

    fun hideComment(comment: Comment) {
        hiddenIds.add(comment.id)
        deleteComment(comment)
    }

    /**
     * Drops only the comment's own row (e.g. one that failed to send).
     */
    fun removeComment(comment: Comment) {
        items.removeAll { it is CommentItem && it.comment.id == comment.id }
    }

    companion object {
        private val EMPTY = CommentListModel().apply { hasMore = false }

        fun emptyModel(): CommentListModel = EMPTY
    }
}
