package com.ss.android.buzz.statusList.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

/**
 * The list's binder for one row kind: makes its holder and fills it with the row's item.
 */
internal abstract class ItemDelegate<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>() {
    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun bindViewHolder(holder: VH, item: T)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH = createViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: VH, item: T) = bindViewHolder(holder, item)
}
