package com.ss.android.utils.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs a list against the one it was last given: createDiffCallback keeps a copy of the new
 * list, so the next call compares against it even when the caller changes its list in place.
 * Items are the same when they are equal, unless a subclass says otherwise.
 */
open class ListDiffCallback<T> : DiffUtil.Callback() {
    var oldList: List<T> = emptyList()
        private set
    var newList: List<T> = emptyList()
        private set

    fun update(list: List<T>): ListDiffCallback<T> {
        oldList = newList
        newList = ArrayList(list)
        return this
    }

    fun createDiffCallback(items: List<T>): DiffUtil.Callback = update(items)

    fun withNewList(list: List<T>): ListDiffCallback<T> = update(list)

    fun updateNewList(list: List<T>): ListDiffCallback<T> = update(list)

    fun oldItems(): List<T> = oldList

    fun newItems(): List<T> = newList

    val oldItems: List<T>
        get() = oldList

    val newItems: List<T>
        get() = newList

    fun calculateDiff(): DiffUtil.DiffResult = DiffUtil.calculateDiff(this)

    fun calculateDiff(list: List<T>): ListDiffCallback<T> = update(list)

    fun diffResult(): DiffUtil.DiffResult = calculateDiff()

    /** [update] and the two lists under the names the recommended-users card uses. */
    fun calculate(list: List<T>): ListDiffCallback<T> = update(list)

    fun oldList(): List<T> = oldList

    fun newList(): List<T> = newList

    /** [update] under the pin list's name; its list may be typed as holding nulls, which are left out. */
    operator fun invoke(list: List<T?>): ListDiffCallback<T> = update(list.filterNotNull())

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        areItemsTheSame(oldItemPosition, newItemPosition)
}
