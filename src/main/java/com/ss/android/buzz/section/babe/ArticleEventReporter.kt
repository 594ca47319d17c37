/*
 * Copies an article's identifiers and media attributes into an EventParamHelper so that later
 * analytics events carry them. reportArticleEvents runs the article puts and then the media puts
 * into the same helper supplied by the caller.
 */
package com.ss.android.buzz.section.babe

import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.JsonUtils

object ArticleEventReporter {

    fun reportArticleEvents(article: ArticleModel, eventParamHelper: EventParamHelper) {
        addArticleParams(article, eventParamHelper)
        addMediaParams(article, eventParamHelper)
    }

    fun addArticleParams(article: ArticleModel, eventParamHelper: EventParamHelper) {
        eventParamHelper.put("group_id", article.groupId)
        eventParamHelper.put("item_id", article.itemId)
        eventParamHelper.put("impr_id", article.imprId)
        // A null mediaId is recorded as 0L instead of being left out.
        eventParamHelper.put("media_id", article.mediaId ?: 0L)
    }

    fun addMediaParams(article: ArticleModel, eventParamHelper: EventParamHelper) {
        eventParamHelper.put("media_id", article.mediaId ?: 0L)
        eventParamHelper.putString("media_name", article.sourceName)

        // The extra keys come only from the user's extraInfo parsed as JSON. If the user, the
        // extraInfo or the parsed map is null, no media_type or category keys are written.
        article.user?.extraInfo?.let {
            JsonUtils.toMap(it)?.let { extra ->
                extra["media_type"]?.let {
                    // Each present value is stored through toString, so a numeric value is stored
                    // in its string form.
                    eventParamHelper.putString("media_type", it.toString())
                }
                extra["media_category_1"]?.let {
                    eventParamHelper.putString("media_category_1", it.toString())
                }
                extra["media_category_2"]?.let {
                    eventParamHelper.putString("media_category_2", it.toString())
                }
            }
        }
    }
}
