/*
 * Adds image card details to an event parameter helper: the card's module type as the "module" int
 * when it is present, then the article's events through ArticleEventReporter; a null helper does
 * nothing.
 */
package com.ss.android.buzz.card.imagecardv2.card

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.ss.android.buzz.section.babe.ArticleEventReporter
import com.ss.android.framework.statistic.EventParamHelper

fun addCardParams(eventParamHelper: EventParamHelper?, cardModel: FeedCard) {
    if (eventParamHelper == null) {
        return
    }
    val moduleType = cardModel.moduleType
    if (moduleType != null) {
        eventParamHelper.putInt("module", moduleType)
    }
    ArticleEventReporter.reportArticleEvents(cardModel.article, eventParamHelper)
}
