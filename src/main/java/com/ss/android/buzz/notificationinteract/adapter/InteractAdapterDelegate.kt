package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

/**
 * A row binder of the interaction users list: builds its own holder type and binds the row's item
 * into it. Recycling reaches onViewRecycled with the plain holder.
 */
abstract class InteractAdapterDelegate<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, RecyclerView.ViewHolder>() {

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun bindViewHolder(holder: VH, model: T)

    final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        createViewHolder(inflater, parent)

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) {
        bindViewHolder(holder as VH, item)
    }
}
