/*
 * Draws the CommentSpacerItem that CommentDetailModel puts right after the comment's row: the
 * comment_detail_spacer layout, with nothing bound from the item.
 */
package com.ss.android.buzz.comment.detail.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.comment.list.CommentSpacerItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The band between the reply page's comment and its replies.
 */
class CommentSpacerBinder : ItemViewBinder<CommentSpacerItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.comment_detail_spacer, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: CommentSpacerItem) {
        // Set on every bind, so a recycled holder is shown whatever visibility its view had
        // before.
        holder.itemView.visibility = View.VISIBLE
    }
}
