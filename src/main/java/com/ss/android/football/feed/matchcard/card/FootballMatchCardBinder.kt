/*
 * Supplies the feed with a match card, registered as a feed card component. It adds a
 * MatchCardDataBinder as the parser and builds MatchCardSection cards that share the injected
 * event helper.
 */
package com.ss.android.football.feed.matchcard.card

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.FeedCardComponent
import com.ss.android.football.feed.matchcard.model.MatchCardView
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(FeedCardComponent::class)
class FootballMatchCardBinder constructor(
    val eventParamHelper: EventParamHelper,
) : JigsawItemViewBinder<MatchCardView>() {


    init {
        addParser(MatchCardDataBinder())
    }

    /**
     * Each call returns a new section. The inflater and parent are set on it before it is
     * returned, because the section inflates its layout from them.
     */
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return MatchCardSection(eventParamHelper).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

}
