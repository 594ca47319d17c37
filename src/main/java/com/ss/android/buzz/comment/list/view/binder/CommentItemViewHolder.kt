package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.impression.CommentDetailImpression
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.buzz.comment.list.view.CommentItemView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * A comment's row on the reply page (layout a67): name, the post author's tag, text, like count
 * (a tap lists the likers) and time with "Reply"; a tap on the row or on "Reply" answers the
 * comment. The row of the comment the page was opened for ([highlightId]) stands out.
 */
class CommentItemViewHolder(view: View, private val highlightId: Long) : RecyclerView.ViewHolder(view) {
    private val infoHelper = CommentItemView(view.findViewById(R.id.info_container))

    fun bind(
        data: CommentItem,
        eventParamHelper: EventParamHelper,
        itemClick: (Comment) -> Unit,
        isOwner: (Long) -> Boolean,
        onClickLikedUsers: ((Comment) -> Unit)?,
        impressionHelper: CommentDetailImpression?
    ) {
        val comment = data.comment
        itemView.findViewById<TextView>(R.id.ss_user)!!.text = comment.userName
        itemView.findViewById<View>(R.id.ss_tag)!!.visibility = if (isOwner(comment.userId)) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.ss_content)!!.text = comment.text
        itemView.findViewById<TextView>(R.id.dig_count)!!.apply {
            text = comment.likeCount.toString()
            setOnClickListener(if (onClickLikedUsers != null && comment.likeCount > 0) View.OnClickListener {
                onClickLikedUsers(comment)
            } else null)
        }
        infoHelper.bindComment(comment, false, true)
        infoHelper.setReplyClickListener { itemClick(comment) }
        itemView.setOnClickListener { itemClick(comment) }
        itemView.setBackgroundResource(if (highlightId > 0 && comment.id == highlightId) R.color.comment_highlight_bg else 0)
    }
}
