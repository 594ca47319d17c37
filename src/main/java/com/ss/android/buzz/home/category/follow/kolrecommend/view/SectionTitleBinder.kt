/*
 * Binds TitleItem rows by creating a SectionTitleViewHolder and copying only the item's title into
 * it. No click handling is set.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.TitleItem

class SectionTitleBinder : me.drakeet.multitype.ItemViewBinder<TitleItem, SectionTitleViewHolder>() {
    override fun onBindViewHolder(holder: SectionTitleViewHolder, item: TitleItem) {
        holder.setTitle(item.title)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SectionTitleViewHolder {
        return SectionTitleViewHolder(inflater, parent)
    }
}
