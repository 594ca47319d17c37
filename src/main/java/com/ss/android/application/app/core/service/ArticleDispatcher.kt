package com.ss.android.application.app.core.service

import android.content.Context
import android.os.Handler
import com.ss.android.application.article.article.Article

/**
 * Hands an updated article on to AppSettingsManager's handler, off the caller's thread.
 */
interface ArticleDispatcher {
    /**
     * Throws RejectedExecutionException when the pool refuses the work.
     */
    fun dispatch(context: Context, handler: Handler, article: Article)

    companion object {
        // AppSettingsManager merges this message's article into its cached copy.
        const val MSG_ARTICLE_UPDATED = 21
    }
}
