package com.ss.android.application.article.feed.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the list given last against the one before it, row by row through the DiffItem each
 * item makes.
 */
abstract class ListDiffCallback<T> : DiffUtil.Callback() {
    private var oldItems: List<DiffItem<T>> = emptyList()
    private var newItems: List<DiffItem<T>> = emptyList()

    abstract fun createDiffItem(item: T): DiffItem<T>

    fun setNewList(list: List<T>?) {
        oldItems = newItems
        newItems = list?.map { createDiffItem(it) } ?: emptyList()
    }

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].isSameItem(newItems[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].isSameContent(newItems[newItemPosition])
}
