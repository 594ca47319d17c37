package com.ss.android.utils.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs a list against the one it was last given: createDiffCallback keeps a copy of the new
 * list, so the next call compares against it even when the caller changes its list in place.
 */
abstract class ListDiffCallback<T> : DiffUtil.Callback() {
    var oldList: List<T> = emptyList()
        private set

    var newList: List<T> = emptyList()
        private set

    fun createDiffCallback(items: List<T>): DiffUtil.Callback {
        oldList = newList
        newList = ArrayList(items)
        return this
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size
}
