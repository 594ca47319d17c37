package com.ss.android.buzz.card.comment.consumer

import com.ss.android.detailaction.ActionCallback
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSentListener

class LikeActionCallback : ActionSentListener, ActionCallback {
    /**
     * The server result is ignored, and the local digg change stays either way.
     */
    override fun onActionSent(isSuccess: Boolean, item: ActionItem, code: Int) {
    }

    /**
     * The comment action repository's result, ignored the same way.
     */
    override fun onActionDone(success: Boolean) {
    }
}
