/*
 * Renders a divider row in a multitype list: the binder inflates a fixed layout for each holder
 * and binds nothing, so every DividerItem looks the same.
 */
package com.ss.android.buzz.privacy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.privacy.model.DividerItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class DividerViewBinder : ItemViewBinder<DividerItem, DividerViewBinder.DividerViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        DividerViewHolder(inflater.inflate(R.layout.a0e, parent, false))

    /**
     * Nothing is read from the item, so rebinding a recycled holder needs no reset.
     */
    override fun onBindViewHolder(holder: DividerViewHolder, item: DividerItem) = Unit

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val divider: TextView = view.findViewById(R.id.privacy_divider)!!
    }
}
