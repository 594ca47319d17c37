package com.ss.android.common.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.ViewHolder

abstract class BaseItemViewBinder<M, VH : ViewHolder>(val modelClass: Class<out M>) : DiffUtil.ItemCallback<M>() {
    /**
     * 用 modelClass 的 hashCode 作为 viewType
     */
    fun getViewType(): Int {
        // The view type is derived from the model class. Each model class must therefore map to
        // exactly one binder, and the adapter's lookups key on this value.
        return modelClass.hashCode()
    }

    /**
     * on create ViewHolder
     */
    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    /**
     * on View detached from window
     */
    open fun onViewDetachedFromWindow(viewHolder: VH) {}

    /**
     * onViewRecycled
     */
    open fun onViewRecycled(viewHolder: VH) {}

    /**
     * onBind ViewHolder with payloads
     */
    open fun onBindViewHolderWithPayloads(viewHolder: VH, position: Int, payloads: MutableList<Any>) {}

    /**
     * onBindViewHolder
     */
    abstract fun onBindViewHolder(item: M, holder: VH)
}
