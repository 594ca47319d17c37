package com.ss.android.buzz.bridge.utils

import android.app.Activity
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.babe.ArticleEventReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

/**
 * The event params and events of what a page does with an article through the bridge.
 */
object BridgeEventUtils {
    /**
     * Puts the article's and its media's params into the helper (nothing without a helper).
     */
    fun fillEventParams(helper: EventParamHelper?, article: ArticleModel, activity: Activity) {
        helper ?: return
        ArticleEventReporter.reportArticleEvents(article, helper)
    }

    /**
     * Logs the favourite toggle the page asked for: an article the user has favoured (userRepin 1)
     * is unfavoured, any other favoured.
     */
    fun logFavorite(helper: EventParamHelper, article: ArticleModel, activity: Activity) {
        fillEventParams(helper, article, activity)
        val event = if (article.userRepin == 1) BuzzEvents.RtUnfavourite(helper) else BuzzEvents.RtFavourite(helper)
        EventDispatcher.sendEventInContext(activity, event)
    }
}
