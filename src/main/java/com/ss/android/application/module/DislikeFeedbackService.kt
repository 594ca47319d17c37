package com.ss.android.application.module

import androidx.fragment.app.FragmentActivity
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.asyncevent.StatisticEvent

/**
 * Sends the reasons an article was disliked for (menus: the reasons chosen).
 */
interface DislikeFeedbackService {
    fun onDisliked(article: Article, menus: List<StatisticEvent>)
}

/**
 * Makes a page's dislike feedback sender; looked up through the service locator.
 */
interface DislikeFeedbackServiceProvider {
    fun create(activity: FragmentActivity): DislikeFeedbackService
}
