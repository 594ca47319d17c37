/*
 * Draws the reply page's end line from CommentEmptyItem: an inflated comment_detail_empty layout,
 * given the no-replies string on each bind.
 */
package com.ss.android.buzz.comment.detail.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.comment.list.CommentEmptyItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The reply page's line for a comment nobody has answered yet.
 */
class CommentEmptyBinder : ItemViewBinder<CommentEmptyItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.comment_detail_empty, parent, false)) {}

    /**
     * The cast only holds while the layout's root view is a TextView; any other root throws
     * ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: CommentEmptyItem) {
        (holder.itemView as TextView).setText(R.string.comment_detail_no_replies)
    }
}
