package com.ss.android.buzz.card.comment.consumer

import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSentListener

class LikeActionCallback : ActionSentListener {
    /**
     * The server result is ignored, and the local digg change stays either way.
     */
    override fun onActionSent(isSuccess: Boolean, item: ActionItem, code: Int) {
    }
}
