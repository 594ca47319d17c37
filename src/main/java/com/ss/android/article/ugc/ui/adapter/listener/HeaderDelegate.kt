/*
 * Binds HeaderItem entries to HeaderViewHolder rows. Binding only copies the item's title into the
 * row's text view and adds no click handling.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.ui.bean.HeaderItem

class HeaderDelegate : me.drakeet.multitype.ItemViewBinder<HeaderItem, HeaderViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, data: HeaderItem) {
        holder.setTitle(data.title)
    }

}
