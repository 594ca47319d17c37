/*
 * Holds a header row inflated from its layout and exposes a single setter for its title text.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.a3q, parent, false)) {

    /**
     * requireViewById throws during construction if the layout lacks this id, rather than leaving
     * a null view.
     */
    val titleView: SSTextView = itemView.requireViewById(R.id.tv_music_store_title)

    fun setTitle(title: String) {
        titleView.setText(title)
    }
}
