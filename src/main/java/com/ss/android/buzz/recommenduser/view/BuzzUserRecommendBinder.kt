/*
 * A feed binder for recommended-user items. Each created card is a BuzzUserRecommendCard with its
 * own EventParamHelper, and the registered DataUpdater renderer pushes each RecommendUserItem into
 * that card.
 */
package com.ss.android.buzz.recommenduser.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.recommenduser.RecommendUserItem
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(BabeCardComponent::class)
class BuzzUserRecommendBinder(
    @JvmField val eventParamHelper: EventParamHelper
) : JigsawItemViewBinder<RecommendUserItem>() {

    init {
        addRenderer(DataUpdater())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // These params are added to the shared helper before it is passed into the new card's
        // helper, so every card this binder creates is built from a helper that holds them.
        eventParamHelper.addParam("follow_source", "feed_recommend_people_card")
        eventParamHelper.addParam("card_show_position", "Feed")
        return BuzzUserRecommendCard(
            EventParamHelper(eventParamHelper, BuzzUserRecommendCard::class.java.name)
        ).apply {
            setInflater(inflater)
            setParent(parent)
        }
    }

    class DataUpdater : CardRenderer<RecommendUserItem, BuzzUserRecommendCard> {

        /**
         * Ties this renderer to BuzzUserRecommendCard sections.
         */
        override fun getSectionClass() = BuzzUserRecommendCard::class.java

        override fun bind(source: RecommendUserItem, section: BuzzUserRecommendCard) {
            section.checkNotAttached().bindData(source)
        }
    }
}
