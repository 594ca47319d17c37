/*
 * Inflates one resize-option row and binds a ResizeOptionItem to it. A tap reports whichever item
 * was bound last, so the listener set once keeps working as bind runs again when the row is
 * reused.
 */
package com.bytedance.i18n.media.crop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

/**
 * One row of the resize options: the scale's name, and a check mark on the chosen one.
 */
class ResizeOptionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_resize_option, parent, false)) {
    private val desc: TextView = itemView.findViewById(R.id.resize_option_desc)!!
    private val check: ImageView = itemView.findViewById(R.id.resize_option_check)!!
    /**
     * Null until the first bind, and taps before then are ignored.
     */
    private var item: ResizeOptionItem? = null

    fun bind(item: ResizeOptionItem) {
        this.item = item
        desc.text = item.desc
        setSelected(item.isSelect)
    }

    fun setSelected(selected: Boolean) {
        itemView.isSelected = selected
        desc.isSelected = selected
        // INVISIBLE rather than GONE keeps the check's space, so the row's layout stays the same
        // whether or not it is chosen.
        check.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    fun setListener(listener: ResizeOptionClickListener) {
        itemView.setOnClickListener {
            item?.let { listener.onItemClick(it) }
        }
    }
}
