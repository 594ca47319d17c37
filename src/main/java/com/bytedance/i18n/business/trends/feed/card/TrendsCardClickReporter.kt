package com.bytedance.i18n.business.trends.feed.card

import com.bytedance.i18n.business.trends.feed.card.event.RecommendCardClickEvent
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

/**
 * A tap on the top card: opens its link (a hot word's topic, or the "more" page) with the card's
 * event parameters, sends the card click with where and at which rank it was tapped, then lets the
 * top card know (its refresh waits for the return).
 */
object TrendsCardClickReporter {
    fun report(
        clickAgainPoint: String,
        url: String,
        clickPosition: TrendsTopClickPosition,
        rank: Int,
        eventParamHelper: EventParamHelper,
        noConsumePendingRefresh: () -> Unit
    ) {
        openUrl(url) {
            StatisticBundleHelper.putEventParams(this, eventParamHelper)
        }
        val params = EventParamHelper(eventParamHelper, "TrendsTopCard").apply {
            put("click_position", clickPosition.position)
            put("rank", rank)
        }
        RecommendCardClickEvent(params).apply {
            setCardId(clickAgainPoint)
            cardType = "hot"
        }.send()
        noConsumePendingRefresh()
    }
}

/**
 * The hot word's form of the top card's click report: the word's id is the click point.
 */
object TrendsTopCardTracker {
    fun reportClick(
        id: String,
        link: String,
        clickPosition: TrendsTopClickPosition,
        rank: Int,
        eventParamHelper: EventParamHelper,
        onItemClick: () -> Unit
    ) = TrendsCardClickReporter.report(id, link, clickPosition, rank, eventParamHelper, onItemClick)
}
