/*
 * Binder for the empty-state row of the mention list. Creating a holder inflates layout i7 through
 * EmptyViewHolder, and binding does nothing because the item carries no data.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

class EmptyItemBinder : ItemViewBinder<MentionItem.EmptyItem, EmptyViewHolder>() {
    override fun onBindViewHolder(holder: EmptyViewHolder, item: MentionItem.EmptyItem) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
        return EmptyViewHolder(inflater, parent)
    }

    /**
     * Nothing to bind, since the row shows layout i7 unchanged.
     */
    fun bindItem(holder: EmptyViewHolder, item: MentionItem.EmptyItem) {

    }
}
