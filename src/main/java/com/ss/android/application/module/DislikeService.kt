package com.ss.android.application.module

import androidx.fragment.app.FragmentActivity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.ArticleDetailHost
import com.ss.android.application.article.dislike.action.DislikeCallback
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventCollector

/**
 * The dislike panel of an article (source: where it was opened from, 1 the share panel).
 */
interface DislikeService {
    fun setDislikeSource(source: Int)

    fun showDislike(
        activity: FragmentActivity,
        article: Article,
        callback: DislikeCallback,
        detail: ArticleDetailHost?,
        reportParams: EventCollector?,
        eventParamHelper: EventParamHelper
    )
}

/**
 * Hands out the dislike panel; looked up through the service locator.
 */
interface DislikeServiceProvider {
    fun getDislikeService(): DislikeService
}
