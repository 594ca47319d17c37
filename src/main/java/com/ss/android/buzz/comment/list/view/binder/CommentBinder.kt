/*
 * Renders CommentItem2 rows in a multitype list. onCreateViewHolder inflates one layout per row
 * and hands the holder the userId. onBindViewHolder forwards the item and every callback and
 * helper the binder holds to CommentItemViewHolder.bind, which does the actual rendering. The
 * binder keeps no per-row state, so the same instance serves every comment row.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.impression.CommentDetailImpression
import com.ss.android.buzz.comment.list.CommentItem2
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class CommentBinder(
    private val eventParamHelper: EventParamHelper,
    private val itemClick: (Comment) -> Unit,
    private val isOwner: (Long) -> Boolean,
    private val onClickLikedUsers: (Comment) -> Unit,
    private val impressionHelper: CommentDetailImpression?,
    private val userId: Long
) : ItemViewBinder<CommentItem2, CommentItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = inflater.inflate(R.layout.a67, parent, false)
        return CommentItemViewHolder(view, userId)
    }

    override fun onBindViewHolder(holder: CommentItemViewHolder, item: CommentItem2) {
        holder.bind(
            data = item,
            eventParamHelper = eventParamHelper,
            itemClick = itemClick,
            isOwner = isOwner,
            onClickLikedUsers = onClickLikedUsers,
            impressionHelper = impressionHelper
        )
    }
}
