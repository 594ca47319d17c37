/*
 * List adapter that sends each item to a binder chosen by the item's runtime class. The
 * viewBinders map is shared with ViewBinderDiffCallback, so binders added by registerBinder are
 * also used for diffing. An item's view type is its binder's modelClass hash code, and each
 * ViewHolder callback maps that view type back to the binder through binderLookup.
 */
package com.ss.android.common.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class MultiTypeAdapter(private val viewBinders: HashMap<Class<out Any>, BaseItemViewBinder<Any, ViewHolder>>) : ListAdapter<Any, ViewHolder>(ViewBinderDiffCallback(viewBinders)) {

    // viewType -> binder
    private val binderLookup: Map<Int, BaseItemViewBinder<Any, ViewHolder>>
        // Built on each lookup, so binders registered after the first bind are found too.
        get() = viewBinders.mapKeys { it.value.getViewType() }

    /**
     * register binder
     */
    @Suppress("UNCHECKED_CAST")
    fun registerBinder(binder: Any) {
        try {
            // The generic arguments are erased, so only a non-binder object fails the cast; a
            // second binder for the same modelClass replaces the first.
            val viewBinder = binder as BaseItemViewBinder<Any, ViewHolder>
            viewBinders[viewBinder.modelClass] = viewBinder
        } catch (e: Exception) {
            throw Exception("binder is not BaseItemViewBinder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return getBinderForViewType(viewType).onCreateViewHolder(parent)
    }

    override fun getItemViewType(position: Int): Int {
        // Lookup uses the exact runtime class, so an item of an unregistered subclass throws
        // NoSuchElementException.
        return viewBinders.getValue((getItem(position)).javaClass).getViewType()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getBinderForViewType(getItemViewType(position)).onBindViewHolder(getItem(position), holder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Payload binds reach only onBindViewHolderWithPayloads, which does nothing unless the
            // binder overrides it.
            getBinderForViewType(getItemViewType(position)).onBindViewHolderWithPayloads(holder, position, payloads)
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        getBinderForViewType(holder.itemViewType).onViewDetachedFromWindow(holder)
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        getBinderForViewType(holder.itemViewType).onViewRecycled(holder)
        super.onViewRecycled(holder)
    }

    private fun getBinderForViewType(viewType: Int): BaseItemViewBinder<Any, ViewHolder> {
        return binderLookup.getValue(viewType)
    }
}
