package com.ss.android.buzz.comment.framework

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.buzz.comment.list.CommentListItem

/**
 * Keeps the rows a comment page shows last, and tells what changed when new rows come: a comment's
 * row is the same row while it holds the same comment, any other row while it is the same kind.
 */
class CommentListDiffCallback(private var oldItems: List<CommentListItem>) {

    fun update(newItems: List<CommentListItem>): ListDiff {
        val diff = ListDiff(oldItems, newItems)
        oldItems = newItems
        return diff
    }

    class ListDiff(private val oldItems: List<CommentListItem>, private val newItems: List<CommentListItem>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            if (old is CommentItem && new is CommentItem) {
                return old.comment.id == new.comment.id
            }
            return old.javaClass == new.javaClass
        }

        /**
         * A row is redrawn unless it is the very same item (a comment whose likes or replies
         * changed comes as a new item).
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] === newItems[newItemPosition]

        fun calculateDiff(): DiffUtil.DiffResult = DiffUtil.calculateDiff(this)
    }
}
