/*
 * Binds SubtitleItem rows by creating a SubtitleViewHolder and passing it only the item's title.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.SubtitleItem

class SubtitleBinder : me.drakeet.multitype.ItemViewBinder<SubtitleItem, SubtitleViewHolder>() {
    override fun onBindViewHolder(holder: SubtitleViewHolder, item: SubtitleItem) {
        holder.setTitle(item.title)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SubtitleViewHolder {
        return SubtitleViewHolder(inflater, parent)
    }
}
