/*
 * Feed card binder registered as a feed card component. It adds a MatchCardBinder as the parser
 * and creates FootballMatchCardSection cards, each given the optional activity, the feed
 * repository and the event helper.
 */
package com.ss.android.football.feed.matchcard.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.FeedCardComponent
import com.ss.android.buzz.feed.framework.base.FeedRepository
import com.ss.android.football.feed.matchcard.model.MatchCardView
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(FeedCardComponent::class)
class FootballPopularMatchCardBinder(
    val activity: FragmentActivity?,
    val viewModel: FeedRepository,
    val eventParamHelper: EventParamHelper,
) : JigsawItemViewBinder<MatchCardView>() {
    init {
        addParser(MatchCardBinder())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // The activity may be null and is passed on as is. The inflater and parent are set on each
        // new card before it leaves this method.
        return FootballMatchCardSection(activity,viewModel, eventParamHelper).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

}
