/*
 * Computes the differences between successive snapshots of resize options, so the list updates
 * only the rows that changed.
 */
package com.bytedance.i18n.media.crop

import androidx.recyclerview.widget.DiffUtil

class CropOptionDiffCallback : DiffUtil.Callback() {
    private val oldItems = mutableListOf<ResizeOptionItem>()
    private val newItems = mutableListOf<ResizeOptionItem>()

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Moves the current new list into the old slot before storing data, so each call diffs against
     * the previous submission; on the first call the old list is empty and every item counts as
     * inserted.
     */
    fun submitList(data: List<ResizeOptionItem>): CropOptionDiffCallback {
        oldItems.clear()
        oldItems.addAll(newItems)

        newItems.clear()
        newItems.addAll(data)
        return this
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem == newItem
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // A change in isSelect alone yields the selection payload, letting the delegate update
        // just the selected state instead of rebinding the whole row.
        if (oldItem.isSelect != newItem.isSelect) {
            return CropOptionViewDelegate.SELECTION_PAYLOAD
        }

        return null
    }
}
