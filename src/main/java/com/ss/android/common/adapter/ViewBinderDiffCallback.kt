/*
 * Hands item and content comparison to the binder registered for the item's exact class.
 */
package com.ss.android.common.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * binder 代理 Diff 计算
 */
class ViewBinderDiffCallback(private val viewBinders: Map<Class<out Any>, BaseItemViewBinder<Any, *>>) : DiffUtil.ItemCallback<Any>() {
    /**
     * Items of different classes, or of a class with no binder, never count as the same.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem::class == newItem::class) {
            viewBinders[oldItem.javaClass]?.areItemsTheSame(oldItem, newItem) ?: false
        } else false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem::class == newItem::class) {
            viewBinders[oldItem.javaClass]?.areContentsTheSame(oldItem, newItem) ?: false
        } else false
    }
}
