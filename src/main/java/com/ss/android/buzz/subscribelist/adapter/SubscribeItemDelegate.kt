/*
 * Fits MultiType's ItemViewBinder to subscribe list rows. A subclass supplies createViewHolder and
 * bindViewHolder, which the binder's create and bind callbacks forward to. It may also override
 * recycleItem, which runs when RecyclerView recycles its holder; by default recycleItem does
 * nothing.
 */
package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds one kind of subscribe list item.
 */
abstract class SubscribeItemDelegate<T : BaseItem, VH : BaseViewHolder> : ItemViewBinder<T, VH>() {
    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun bindViewHolder(viewHolder: VH, baseItem: T)

    open fun recycleItem(holder: VH) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH = createViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: VH, item: T) = bindViewHolder(holder, item)

    override fun onViewRecycled(holder: VH) = recycleItem(holder)
}
