/*
 * Binds a feed module item to a card made of three sections: a header, a related-trending body and
 * a footer. The constructor registers one renderer per section type, and setCardListener adds a
 * matching section instance to each card. Each renderer names its section class through
 * getSectionClass and, in bind, copies one part of the item into that section's data holder.
 * createCard supplies the layout object that hosts the sections.
 */
package com.ss.android.buzz.feed.hotwords

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.Head
import com.ss.android.buzz.card.component.CardComponent
import com.ss.android.buzz.card.jigsawcell.BuzzCardUmLayout
import com.ss.android.buzz.feed.model.BuzzFeedModuleItem
import com.ss.android.buzz.feed.model.BuzzModuleTailItem
import com.ss.android.buzz.section.module.FooterSectionCard
import com.ss.android.buzz.section.module.HeaderSectionCard
import com.ss.android.buzz.section.related.RelatedTrendingCard
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(CardComponent::class)
class BuzzRelatedTrendingBinder(
    val context: Context?,
    val eventParamHelper: EventParamHelper
) : JigsawItemViewBinder<BuzzFeedModuleItem>() {

    /**
     * Each filler fills exactly one of the three sections added in setCardListener, so adding a
     * section here also needs a section instance there.
     */
    init {
        addParser(HeadSectionFiller())
        addParser(TrendingSourceFiller())
        addParser(ModuleInfoSectionFiller())
    }

    override fun setCardListener(jigsawCard: JigsawCard) {
        jigsawCard.apply {
            // Sections are added header, body, footer; the body and footer share the binder's
            // eventParamHelper.
            addSection(HeaderSectionCard())
            addSection(RelatedTrendingCard(eventParamHelper))
            addSection(FooterSectionCard(eventParamHelper))
        }
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // A fresh layout is built per card and is handed the inflater and parent instead of
        // inflating here.
        return BuzzCardUmLayout().apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

    class HeadSectionFiller : CardRenderer<BuzzFeedModuleItem, HeaderSectionCard> {
        override fun getSectionClass(): Class<HeaderSectionCard> = HeaderSectionCard::class.java

        override fun bind(
            source: BuzzFeedModuleItem,
            section: HeaderSectionCard
        ) {
            // A null moduleInfo or a null head falls back to a default Head, so the header holder
            // never receives null.
            section.headDataHolder.value = source.moduleInfo?.head ?: Head()
        }
    }

    class TrendingSourceFiller : CardRenderer<BuzzFeedModuleItem, RelatedTrendingCard> {
        override fun getSectionClass(): Class<RelatedTrendingCard> = RelatedTrendingCard::class.java

        override fun bind(
            source: BuzzFeedModuleItem,
            section: RelatedTrendingCard
        ) {
            // The body gets the whole item, not just a part of moduleInfo, so it reads whatever
            // fields it needs itself.
            section.cardModelHolder.value = source
        }
    }


    class ModuleInfoSectionFiller : CardRenderer<BuzzFeedModuleItem, FooterSectionCard> {
        override fun getSectionClass(): Class<FooterSectionCard> = FooterSectionCard::class.java

        override fun bind(source: BuzzFeedModuleItem, section: FooterSectionCard) {
            val footerHolder = section.footerDataHolder
            // A new tail item is built on every bind; tail and moduleType both stay null when
            // moduleInfo is null.
            footerHolder.value = (
                BuzzModuleTailItem().apply {
                    tail = source.moduleInfo?.tail
                    moduleType = source.moduleInfo?.moduleType
                }
            )
        }
    }
}
