/*
 * Inflates the group-title layout and offers two setters: bind fills the title text view from
 * KolTitleData, and setDividerVisible switches the divider on or off. GroupTitleBinder calls
 * setDividerVisible on attach.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolTitleData
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class GroupTitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
                inflater.inflate(R.layout.f8, parent, false)
        ) {

    fun setDividerVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden divider takes up no space. requireViewById
        // throws if the layout has no view with this id.
        itemView.requireViewById<View>(R.id.divider).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bind(item: KolTitleData) {
        with(itemView.requireViewById<SSTextView>(R.id.group_title)) {
            text = item.title
        }
    }
}
