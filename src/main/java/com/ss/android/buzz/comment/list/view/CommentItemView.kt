/*
 * Wraps an already-inflated comment row and fills its time, count label, reply and delete controls
 * from a Comment. Every view is looked up once at construction and is nullable, so a null rootView
 * makes each method do nothing. The click setters and bindComment can be called in any order,
 * because listeners and visibility live on separate views.
 */
package com.ss.android.buzz.comment.list.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.buzz.comment.Comment
import com.ss.android.uilib.util.RelativeTimeFormatter
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R

class CommentItemView(val rootView: View?) {

    private val timeView = rootView?.findViewById<TextView>(R.id.time)
    private val commentCountView = rootView?.findViewById<TextView>(R.id.comment_count)
    private val replyParent = rootView?.findViewById<FrameLayout>(R.id.reply_parent)
    private val deleteParent = rootView?.findViewById<FrameLayout>(R.id.delete_parent)
    private val deleteView = rootView?.findViewById<View>(R.id.delete)

    fun setReplyClickListener(click : () -> Unit) {
        replyParent?.setOnClickListener { click.invoke() }
    }

    fun setDeleteClickListener(click: () -> Unit) {
        // The listener goes on the inner delete view, while bindComment toggles visibility on its
        // parent frame.
        deleteView?.setOnClickListener { click.invoke() }
    }

    fun bindComment(comment: Comment, showDelete: Boolean, showReply: Boolean) {
        rootView ?: return

        val timeText = RelativeTimeFormatter.defaultInstance.formatTime(comment.createTime)
        // The time appears only when createTime is positive and formats to non-empty text;
        // otherwise the view is GONE, so it takes no space.
        val hasTime = comment.createTime > 0 && !StringUtils.isEmpty(timeText)
        if (hasTime) {
            timeView?.visibility = View.VISIBLE
            timeView?.text = timeText
        } else {
            timeView?.visibility = View.GONE
        }

        // The label comes from a fixed string resource, not from any field of the comment.
        commentCountView?.text = rootView.context?.getString(R.string.comment_count_label)
        if (showDelete) {
            deleteParent?.visibility = View.VISIBLE
        } else {
            deleteParent?.visibility = View.GONE
        }
        replyParent?.visibility = if (showReply) View.VISIBLE else View.GONE
    }

    fun setVisibility(visibility: Int) {
        rootView?.let {
            it.visibility = visibility
        }
    }
}
