/*
 * Creates breaking news cards and supplies their model: createCard builds each card with its own
 * event helper, and ModelSectionBinder copies each bound model into the card's cardDefinition.
 */
package com.ss.android.buzz.card.babe.breakingnews

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.framework.statistic.EventParamHelper

class BabeBreakingNewsCardBinder(
    private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV2<BabeBreakingNewsCardModel>() {
    init {
        addRenderer(ModelSectionBinder())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // Each card gets a child of the binder's helper, tagged is_hot_news 1, so that card's
        // events carry the tag.
        val helper = EventParamHelper(mEventParamHelper, BabeBreakingNewsCardModel::class.java.name)
        helper.put("is_hot_news", 1)
        return BabeBreakingNewsCard(helper).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

    class ModelSectionBinder : CardRenderer<BabeBreakingNewsCardModel, BabeBreakingNewsCard> {
        override fun getSectionClass(): Class<BabeBreakingNewsCard> = BabeBreakingNewsCard::class.java

        override fun bind(source: BabeBreakingNewsCardModel, section: BabeBreakingNewsCard) {
            // BabeBreakingNewsCard.onBind later reads the model from this slot.
            section.cardDefinition.value = source
        }
    }
}
