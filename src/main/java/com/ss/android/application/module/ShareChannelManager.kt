package com.ss.android.application.module

import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.ActionSourceInfo

/**
 * Sends a page's actions on an article (4/5 favourite, 29 report, 37/38 pin...) to the batch
 * action upload.
 */
interface ShareChannelManager {
    fun sendAction(action: Int, article: Article)

    /**
     * actionType is the page's report type, kept with the action.
     */
    fun reportAction(action: Int, actionType: Int, article: Article)

    /**
     * An action that needs the signed-in user: callback hears whether it went through.
     */
    fun performAction(action: Int, article: Article, callback: ActionCallback)

    fun interface ActionCallback {
        fun onResult(success: Boolean, source: ActionSourceInfo?, viewId: Int)
    }
}
