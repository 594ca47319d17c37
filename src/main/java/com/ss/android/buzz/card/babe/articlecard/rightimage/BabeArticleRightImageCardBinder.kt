/*
 * Registered as a BabeCardComponent service. It makes cards for BabeArticleRightImageModel and
 * copies each model into them. createCard gives each card its own EventParamHelper that is derived
 * from the injected one and tagged as a long article. ModelSectionBinder, added once in init, puts
 * the source model into the card's cardDefinition for onBind to read.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(BabeCardComponent::class)
class BabeArticleRightImageCardBinder(
    private val mEventParamHelper: EventParamHelper,
) : FeedImpressionItemViewBinderV2<BabeArticleRightImageModel>() {
    init {
        addRenderer(ModelSectionBinder())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // Each card gets a new child helper, so putting article_class on it leaves the injected
        // helper unchanged.
        val myEventParamHelper = EventParamHelper(
            mEventParamHelper,
            BabeArticleRightImageModel::class.java.name,
        )
        myEventParamHelper.put("article_class", "long_article")
        // Passes the inflater and parent to the new card before returning it.
        return BabeArticleRightImageCard(myEventParamHelper).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

    class ModelSectionBinder : CardRenderer<BabeArticleRightImageModel, BabeArticleRightImageCard> {
        override fun getSectionClass(): Class<BabeArticleRightImageCard> = BabeArticleRightImageCard::class.java
        /**
         * Replaces the model on every bind, so a recycled card shows the latest source.
         */
        override fun bind(
            source: BabeArticleRightImageModel,
            section: BabeArticleRightImageCard
        ) {
            // Binding only assigns the model. The card reads it later in onBind.
            section.cardDefinition.value = source
        }
    }
}
