/*
 * Plugs reply rows into a multitype adapter: each view holder is made from layout a67 with
 * commentId as the row to highlight, and each bind hands the item and the binder's callbacks to
 * the holder.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.impression.CommentDetailImpression
import com.ss.android.buzz.comment.list.CommentListItemHolder2
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * A reply's row on the reply page; [commentId] is the reply the page was opened for.
 */
class CommentListItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val itemClick: (Comment) -> Unit,
    private val isOwner: (Long) -> Boolean,
    private val impressionHelper: CommentDetailImpression?,
    private val commentId: Long
) : ItemViewBinder<CommentListItemHolder2, CommentItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentItemViewHolder =
        CommentItemViewHolder(inflater.inflate(R.layout.a67, parent, false), commentId)

    override fun onBindViewHolder(holder: CommentItemViewHolder, item: CommentListItemHolder2) {
        // The null likers callback leaves the like count with no click listener on these rows;
        // impressionHelper goes last, matching the order of the holder's bind.
        holder.bind(item, eventParamHelper, itemClick, isOwner, null, impressionHelper)
    }
}
