/*
 * Builds BabeArticleNoImageCard instances for the feed and copies each BabeArticleNoImageModel
 * into its card through the single renderer registered at construction.
 */
package com.ss.android.buzz.card.babe.articlecard.noimage

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(
        value = BabeCardComponent::class
)
class BabeArticleNoImageCardBinder(private val mEventParamHelper: EventParamHelper) : FeedImpressionItemViewBinderV2<BabeArticleNoImageModel>() {
    class CardSectionBinding : CardRenderer<BabeArticleNoImageModel, BabeArticleNoImageCard> {
        override fun getSectionClass(): Class<out BabeArticleNoImageCard> {
            return BabeArticleNoImageCard::class.java
        }

        override fun bind(source: BabeArticleNoImageModel, section: BabeArticleNoImageCard) {
            // The card's onBind reads the model back from this provider, so this assignment is the
            // only way model data reaches the card.
            section.checkNotAttached().value = source
        }
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // Each card gets its own child helper keyed by the model class name, and the article_class
        // param is added to that child rather than to the binder's mEventParamHelper.
        val sectionHelper = EventParamHelper(mEventParamHelper, BabeArticleNoImageModel::class.java.name)
        sectionHelper.addParam("article_class", "long_article")
        return BabeArticleNoImageCard(sectionHelper).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

    init {
        // Registered once per binder instance; without it the card's provider is never filled.
        addRenderer(CardSectionBinding())
    }
}
