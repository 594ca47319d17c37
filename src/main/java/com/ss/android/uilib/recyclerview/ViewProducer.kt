/*
 * Creates and binds the holder for one special row in HeaderFooterAdapter; by default, payload
 * binds fall back to a full bind.
 */
package com.ss.android.uilib.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface ViewProducer {

    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder)

    fun bindViewHolderWithPayloads(viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindViewHolder(viewHolder)
    }

    companion object
}
