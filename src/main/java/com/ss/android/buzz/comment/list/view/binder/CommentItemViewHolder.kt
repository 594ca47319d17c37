package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import android.widget.TextView
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.impression.CommentDetailImpression
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * A comment's row on the reply page: the first commit's comment row (layout a67) with its like
 * button, whose like count lists the likers. The row of the comment the page was opened for
 * ([highlightId]) stands out once.
 */
class CommentItemViewHolder(view: View, highlightId: Long) : CommentNormalItemVH(view, highlightId) {

    fun bind(
        data: CommentItem,
        eventParamHelper: EventParamHelper,
        itemClick: (Comment) -> Unit,
        isOwner: (Long) -> Boolean,
        onClickLikedUsers: ((Comment) -> Unit)?,
        impressionHelper: CommentDetailImpression?
    ) {
        val comment = data.comment
        bind(comment, eventParamHelper, itemClick, isOwner, impressionHelper, false, true)
        itemView.findViewById<TextView>(R.id.dig_count)!!.setOnClickListener(
            if (onClickLikedUsers != null && comment.likeCount > 0) View.OnClickListener {
                onClickLikedUsers(comment)
            } else null)
    }
}
