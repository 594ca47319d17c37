package com.ss.android.utils.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * A DiffUtil callback over two lists: update(list) makes the list given before the old one and
 * this one the new one, then calculateDiff() gives the changes between them. Subclasses compare
 * the items.
 */
abstract class ListDiffCallback<T> : DiffUtil.Callback() {
    var oldList: List<T> = emptyList()
        private set
    var newList: List<T> = emptyList()
        private set

    fun update(list: List<T>): ListDiffCallback<T> {
        oldList = newList
        newList = ArrayList(list)
        return this
    }

    fun calculateDiff(): DiffUtil.DiffResult = DiffUtil.calculateDiff(this)

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size
}
