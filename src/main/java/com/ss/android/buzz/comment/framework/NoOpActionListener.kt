package com.ss.android.buzz.comment.framework

import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSentListener

/**
 * Ignores every result. Use it where an ActionSentListener is required but nothing should follow
 * the send.
 */
internal class NoOpActionListener: ActionSentListener {
    override fun onActionSent(success: Boolean, item: ActionItem, index: Int) {
    }
}
