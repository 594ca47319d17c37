package com.bytedance.i18n.android.feed.card.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel
import com.ss.android.buzz.feed.FeedViewHolder

/**
 * A binder whose rows are plain feed holders: it creates the holder, binds the item to it (a
 * partial rebind too), spans the row over the list's columns when it is attached, and hands the
 * holder its attach, detach and recycle.
 */
abstract class FeedItemViewBinder<D : BaseCellModel, V : FeedViewHolder<D>> : AbsItemViewBinder<D, V>() {
    /**
     * A binder overrides this or createHolder, its other name (each creates through the other).
     */
    open fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): V = createHolder(inflater, parent)

    /**
     * A binder that binds its holder in bindHolder has nothing more to bind here.
     */
    open fun bindItem(holder: V, item: D) = Unit

    /**
     * A row of one column needs nothing; binders of rows that span a grid override it.
     */
    open fun setFullSpan(holder: V) = Unit

    override fun onCreateHolder(layoutinflater: LayoutInflater, viewgroup: ViewGroup): V =
        createViewHolder(layoutinflater, viewgroup)

    override fun onBind(holder: V, data: D) = bindItem(holder, data)

    override fun onBind(holder: V, data: D, payload: List<Any>) = bindItem(holder, data)

    override fun onAttach(holder: V) {
        setFullSpan(holder)
        holder.onAttach()
    }

    override fun onDetach(holder: V) = holder.onDetach()

    override fun onRecycle(holder: V) = holder.onRecycle()
}
