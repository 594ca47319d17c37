/*
 * Inflates the subtitle layout and writes a title into its text view, which is looked up on each
 * call. If the view is missing, requireViewById throws.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class SubtitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
                inflater.inflate(R.layout.m6, parent, false)
        ) {

    fun setTitle(title: String) {
        itemView.requireViewById<SSTextView>(R.id.title).text = title
    }
}
