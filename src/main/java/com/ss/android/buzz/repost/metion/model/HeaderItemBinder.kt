/*
 * Binder for the header row of the mention list. onCreateViewHolder inflates layout i8 into a
 * HeaderViewHolder, and onBindViewHolder hands the stored presenter to that holder, which wires a
 * debounced click.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionActionListener
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class HeaderItemBinder(private val presenter: MentionActionListener) : ItemViewBinder<MentionItem.HeaderItem, HeaderViewHolder>() {
    override fun onBindViewHolder(holder: HeaderViewHolder, item: MentionItem.HeaderItem) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun bindItem(holder: HeaderViewHolder, data: MentionItem.HeaderItem) {
        holder.bind(presenter)
    }

    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val view = inflater.inflate(R.layout.i8, parent, false)
        return HeaderViewHolder(view)
    }
}
