/*
 * Builds the comment action row by inflating a fixed layout into this LinearLayout and holding its
 * like, dislike, reply and more children. Callers reach the children through read-only getters,
 * attach click listeners through the setters, and set the reply count as text.
 */
package com.ss.android.application.article.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SimpleDetailActionItemView
import id.co.quavinia.R

class CommentActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int =
        0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Each of these four fields is assigned once in init, so it is non-null for the lifetime of
     * the view.
     */
    private val commentLikeView: SimpleDetailActionItemView
    private val commentDislikeView: SimpleDetailActionItemView
    private val commentReplyView: SimpleDetailActionItemView
    private val commentMoreView: SSImageView

    /**
     * These getters expose the same child instances, so callers can change them directly beyond
     * what the setters offer.
     */
    val commentLike: SimpleDetailActionItemView
        get() = commentLikeView

    val commentDislike: SimpleDetailActionItemView
        get() = commentDislikeView

    val commentReply: SimpleDetailActionItemView
        get() = commentReplyView

    val commentMore: SSImageView
        get() = commentMoreView

    init {
        View.inflate(context, R.layout.comment_action_view, this)
        // Inflation must come first so these ids exist; if the layout lacks any id, the !! throws
        // and construction fails.
        commentLikeView = findViewById(R.id.comment_like)!!
        commentDislikeView = findViewById(R.id.comment_dislike)!!
        commentReplyView = findViewById(R.id.comment_reply)!!
        commentMoreView = findViewById(R.id.comment_more)!!
    }

    fun setCommentLikeListener(listener: OnClickListener) {
        commentLikeView.setOnClickListener(listener)
    }

    fun setCommentDislikeListener(listener: OnClickListener) {
        commentDislikeView.setOnClickListener(listener)
    }

    /**
     * The count is shown as its plain decimal string, for example 12 becomes "12" and 0 becomes
     * "0", with no formatting or hiding.
     */
    fun setCommentReplyCount(count: Int) {
        commentReplyView.text = count.toString()
    }

    fun setCommentReplyListener(listener: OnClickListener) {
        commentReplyView.setOnClickListener(listener)
    }

    fun setCommentMoreListener(listener: OnClickListener) {
        commentMoreView.setOnClickListener(listener)
    }
}
