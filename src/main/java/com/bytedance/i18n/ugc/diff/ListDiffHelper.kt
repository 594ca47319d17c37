/*
 * Diffs each new list against the previous one with DiffUtil. The first call compares with an
 * empty list, so every item comes out inserted.
 */
package com.bytedance.i18n.ugc.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs each new list against the one given before it (items by equality).
 */
class ListDiffHelper {
    private var oldList: List<Any?> = emptyList()

    class Result(val diffResult: DiffUtil.DiffResult)

    fun calculateDiff(newList: List<Any?>): Result {
        val old = oldList
        // A copy, so the caller changing its list later can't alter the stored old one.
        val new = newList.toList()
        oldList = new
        return Result(DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size

            override fun getNewListSize() = new.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition] == new[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition] == new[newItemPosition]
        }))
    }
}
