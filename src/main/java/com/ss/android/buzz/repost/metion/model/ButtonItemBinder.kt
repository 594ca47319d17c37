/*
 * Binds the load-more button row of the mention list. The adapter calls onCreateViewHolder to
 * inflate layout i9 into a ButtonViewHolder, then calls onBindViewHolder, which hands the stored
 * presenter to that holder.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionActionListener
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class ButtonItemBinder(private val presenter: MentionActionListener) : ItemViewBinder<MentionItem.ButtonItem, ButtonViewHolder>() {
    override fun onBindViewHolder(holder: ButtonViewHolder, item: MentionItem.ButtonItem) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ButtonViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun bindItem(holder: ButtonViewHolder, data: MentionItem.ButtonItem) {
        // The item carries no data, so only the presenter is passed on, and binding alone sets off
        // its load-more call.
        holder.bind(presenter)
    }

    fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ButtonViewHolder {
        val rootView = layoutInflater.inflate(R.layout.i9, parent, false)
        return ButtonViewHolder(rootView)
    }
}
