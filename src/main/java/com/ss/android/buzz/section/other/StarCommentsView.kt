/*
 * Lists star comments as plain text rows of up to two lines each; every bind first drops the old
 * rows.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSTextView

/**
 * The post's star comments under its tag cell: one "name: text" row a comment.
 */
class StarCommentsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }

    fun bindComments(list: List<Comment2>, eventParamHelper: EventParamHelper?, lifecycleOwner: LifecycleOwner?) {
        removeAllViews()
        list.forEach { comment ->
            addView(SSTextView(context).apply {
                // Without a user name the row shows only the comment text; otherwise it shows
                // "name: text", with a null text shown as empty.
                text = if (comment.mUserName.isNullOrEmpty()) comment.mText else "${comment.mUserName}: ${comment.mText ?: ""}"
                maxLines = 2
            })
        }
    }
}
