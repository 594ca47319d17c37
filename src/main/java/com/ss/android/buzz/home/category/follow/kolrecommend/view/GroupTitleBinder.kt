/*
 * Binds group-title rows in a MultiType list by creating a GroupTitleViewHolder and giving it the
 * item's title. On attach, it hides the divider only on the row at adapter position 0.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolTitleData

class GroupTitleBinder : me.drakeet.multitype.ItemViewBinder<KolTitleData, GroupTitleViewHolder>() {

    /**
     * This runs each time the row enters the window, so the divider follows the row's current
     * position even after the row is recycled. At position 3 the divider shows; at position 0 it
     * is gone.
     */
    override fun onViewAttachedToWindow(holder: GroupTitleViewHolder) {
        super.onViewAttachedToWindow(holder)

        holder.setDividerVisible(holder.adapterPosition != 0)
    }

    override fun onBindViewHolder(holder: GroupTitleViewHolder, item: KolTitleData) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GroupTitleViewHolder {
        return GroupTitleViewHolder(inflater, parent)
    }
}
