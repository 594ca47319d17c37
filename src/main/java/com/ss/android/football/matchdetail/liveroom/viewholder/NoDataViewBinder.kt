/*
 * Binds a NoDataItem into a list row by writing the item's tip into the row's tip text view; the
 * holder supplies the inflated row.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.football.matchdetail.model.NoDataItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class NoDataViewBinder : ItemViewBinder<NoDataItem, NoDataViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NoDataViewHolder {
        return NoDataViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: NoDataViewHolder, item: NoDataItem) {
        // requireViewById throws if the row layout has no tv_no_data_tip view.
        holder.itemView.requireViewById<TextView>(R.id.tv_no_data_tip).setText(item.tip)
    }
}
