/*
 * Builds BabeArticleThreeImageCard instances for BabeArticleThreeImageModel items and routes each
 * model to them. createCard gives every card its own child EventParamHelper, tagged as a long
 * article. The only renderer targets the card class itself, so binding just stores the model for
 * the card's onBind to read.
 */
package com.ss.android.buzz.card.babe.articlecard.threeImage

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(value = BabeCardComponent::class)
class BabeArticleThreeImageCardBinder(
    private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV2<BabeArticleThreeImageModel>() {

    init {
        addRenderer(
            ThreeImageSectionBinding()
        )
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return BabeArticleThreeImageCard(
            EventParamHelper(mEventParamHelper, BabeArticleThreeImageModel::class.java.name).apply {
                put("article_class", "long_article")
            }
        ).apply {
            // The card receives the inflater and parent that were passed to createCard.
            this.inflater = inflater
            this.parent = parent
        }
    }

    class ThreeImageSectionBinding : CardRenderer<BabeArticleThreeImageModel, BabeArticleThreeImageCard> {
        override fun getSectionClass(): Class<BabeArticleThreeImageCard> =
            BabeArticleThreeImageCard::class.java

        /**
         * Only stores the model here. The view update happens in the card's onBind, which reads
         * modelHolder.
         */
        override fun bind(source: BabeArticleThreeImageModel, section: BabeArticleThreeImageCard) {
            section.modelHolder.value = source
        }
    }
}
