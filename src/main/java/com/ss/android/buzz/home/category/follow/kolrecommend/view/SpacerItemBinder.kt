/*
 * Binds position items to spacer rows whose height is set from each item's value.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolPositionData
import me.drakeet.multitype.ItemViewBinder

class SpacerItemBinder : ItemViewBinder<KolPositionData, SpacerViewHolder>() {
    override fun onBindViewHolder(holder: SpacerViewHolder, item: KolPositionData) {
        // The holder applies the item's position as the row height in pixels.
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpacerViewHolder {
        return SpacerViewHolder(inflater, parent)
    }
}
