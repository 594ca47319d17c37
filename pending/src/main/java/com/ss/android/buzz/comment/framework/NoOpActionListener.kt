package com.ss.android.buzz.comment.framework

import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.OnActionSentListener

/**
 * Ignores every result. Use it where an OnActionSentListener is required but nothing should follow
 * the send.
 */
internal class NoOpActionListener: OnActionSentListener {
    override fun onActionSent(success: Boolean, item: ActionItem, index: Int) {
    }
}
