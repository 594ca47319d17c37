/*
 * Binds a fixed list of ActionItem entries to rows inflated from one layout, reusing holders that
 * cache the icon and name views. Each bind resets the padding, text colour, selected state and
 * click listener, because recycled views keep whatever the previous item set. A tap hands the
 * panel passed in at construction, the view and the item to the listener; a null listener ignores
 * taps.
 */
package com.ss.android.detailaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

/**
 * One row of a share panel: each item's icon and name; a tap hands the item to the listener
 * with the panel. The first item gets startPadding before it, the last endPadding after it.
 */
class DetailActionAdapter(
    private val context: Context,
    private val listener: DetailActionEvents.ActionListener<*, *>?,
    private val data: List<ActionItem>,
    private val dialog: DetailActionEvents,
    private val startPadding: Int,
    private val endPadding: Int
) : RecyclerView.Adapter<DetailActionAdapter.ItemHolder>() {

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.action_icon)!!
        val text: TextView = view.findViewById(R.id.action_name)!!
        /**
         * Captured at inflation, so a row without a colour resource can get back the layout's
         * colours after a recycled row was recoloured.
         */
        val defaultTextColors = text.textColors
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(context).inflate(R.layout.detail_action_item, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = data[position]
        // With three items, only position 0 gets startPadding on its start side and only position
        // 2 gets endPadding. A single item gets both.
        holder.itemView.setPaddingRelative(
            if (position == 0) startPadding else 0, holder.itemView.paddingTop,
            if (position == data.size - 1) endPadding else 0, holder.itemView.paddingBottom
        )
        holder.icon.setImageDrawable(item.icon)
        // A nonzero resource id takes precedence over the plain text.
        holder.text.text = if (item.textResId != 0) context.getString(item.textResId) else item.text
        if (item.textColorResId != 0) {
            holder.text.setTextColor(ContextCompat.getColor(context, item.textColorResId))
        } else {
            holder.text.setTextColor(holder.defaultTextColors)
        }
        holder.itemView.isSelected = item.isSelected
        holder.itemView.setOnClickListener { view ->
            @Suppress("UNCHECKED_CAST")
            (listener as? DetailActionEvents.ActionListener<ActionItem, DetailActionEvents>)?.onActionClick(dialog, view, item)
        }
    }
}
