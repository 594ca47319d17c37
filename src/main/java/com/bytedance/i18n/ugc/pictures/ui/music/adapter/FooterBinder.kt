/*
 * Binds the divider and end rows as an empty, invisible view that only takes up room; the item
 * itself is never read.
 */
package com.bytedance.i18n.ugc.pictures.ui.music.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * A row that only takes room: the divider and the end of the list.
 */
class FooterBinder<T> : ItemViewBinder<T, FooterBinder.Holder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(
        View(parent.context).apply {
            // The width is the music gap dimension and the height fills the parent.
            layoutParams = ViewGroup.LayoutParams(resources.getDimensionPixelSize(R.dimen.ugc_pictures_music_gap), ViewGroup.LayoutParams.MATCH_PARENT)
        }
    )

    override fun onBindViewHolder(holder: Holder, item: T) {
        // INVISIBLE keeps the row's space while drawing nothing.
        holder.itemView.visibility = View.INVISIBLE
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
