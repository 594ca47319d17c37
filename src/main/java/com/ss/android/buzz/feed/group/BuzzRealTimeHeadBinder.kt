/*
 * Renders a real-time head item as a feed card. Unlike the module binders it does not override
 * setCardListener; the card class itself is the section the RealTimeHeadMapper targets, and that
 * mapper, registered in init, writes the item's title into the card.
 */
package com.ss.android.buzz.feed.group

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.card.jigsaw.RealTimeHeadCard
import com.ss.android.buzz.feed.model.BuzzRealTimeHeadItem

@ServiceBinding(BabeCardComponent::class)
class BuzzRealTimeHeadBinder : JigsawItemViewBinder<BuzzRealTimeHeadItem>() {

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {

        return RealTimeHeadCard().apply {
            inflater(inflater)
            this.parent = parent
        }
    }

    class RealTimeHeadMapper : CardRenderer<BuzzRealTimeHeadItem, RealTimeHeadCard> {
        override fun getSectionClass(): Class<RealTimeHeadCard> = RealTimeHeadCard::class.java

        override fun bind(source: BuzzRealTimeHeadItem, section: RealTimeHeadCard) {
            // A null title becomes an empty string, so the holder never receives null.
            section.titleDataHolder.value = source.title ?: ""
        }
    }

    init {
        addParser(RealTimeHeadMapper())
    }
}
