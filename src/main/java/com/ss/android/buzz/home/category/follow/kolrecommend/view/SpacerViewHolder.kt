/*
 * Holds a spacer row whose height is reset from the item on every bind.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolPositionData
import id.co.quavinia.R

class SpacerViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.dl, parent, false)) {
    fun bind(item: KolPositionData) {
        // Reassigning the params makes the view lay out again; a position of 24 gives a 24 px tall
        // row.
        itemView.layoutParams = itemView.layoutParams.also {
            it.height = item.position
        }
    }
}
