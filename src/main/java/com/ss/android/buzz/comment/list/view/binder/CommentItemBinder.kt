/*
 * Binds CommentItem entries to fold-tip rows in a MultiType list, and the holder does the actual
 * view work.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.buzz.comment.list.view.holder.CommentFoldViewHolder
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class CommentItemBinder(
    private val eventParamHelper: EventParamHelper,
    val clickItem: () -> Unit
) : ItemViewBinder<CommentItem, CommentFoldViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CommentFoldViewHolder {
        return CommentFoldViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(
        holder: CommentFoldViewHolder,
        item: CommentItem
    ) {
        // The listener is set again on every bind because holders are recycled, and each new
        // listener replaces the previous one.
        holder.itemView.setOnClickListener {
            clickItem()
        }
        // The binder's EventParamHelper is passed through so the holder can attach it to the show
        // event it sends.
        holder.bindFoldTips(eventParamHelper, item)
    }
}
