/*
 * Renders a module tail item as a feed card in the same shape as the head binder. createCard
 * inflates the layout into the parent, setCardListener attaches a footer section built with this
 * binder's eventParamHelper, and the TailMapper registered in init binds each item to that
 * section.
 */
package com.ss.android.buzz.feed.group

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.card.jigsaw.BuzzCardUbLayout
import com.ss.android.buzz.feed.model.BuzzModuleTailItem
import com.ss.android.buzz.section.module.FooterSectionCard
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(BabeCardComponent::class)
class BuzzModuleTailBinder(val context: Context?, val eventParamHelper: EventParamHelper) :
    JigsawItemViewBinder<BuzzModuleTailItem>() {

    override fun setCardListener(jigsawCard: JigsawCard) {
        jigsawCard.addSection(FooterSectionCard(eventParamHelper))
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return BuzzCardUbLayout().apply {
            inflater(inflater)
            this.parent = parent
        }
    }

    class TailMapper :
        CardRenderer<BuzzModuleTailItem, FooterSectionCard> {
        override fun getSectionClass(): Class<FooterSectionCard> = FooterSectionCard::class.java

        override fun bind(source: BuzzModuleTailItem, section: FooterSectionCard) {
            // The whole tail item is stored, not one field of it, so the footer section reads
            // whatever it needs from the item itself.
            section.footerDataHolder.value = source
        }
    }

    init {
        addParser(TailMapper())
    }
}
