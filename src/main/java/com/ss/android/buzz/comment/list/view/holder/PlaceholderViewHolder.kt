/*
 * Holds the comment list's placeholder row, inflated unattached so the RecyclerView can add the
 * view itself.
 */
package com.ss.android.buzz.comment.list.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) :
            this(inflater.inflate(R.layout.comment_placeholder_item, parent, false))
}
