/*
 * Renders a module head item as a feed card. createCard inflates the card layout into the parent,
 * setCardListener attaches a header section to it, and the HeadMapper registered in init binds
 * each item by writing its head into that section's data holder.
 */
package com.ss.android.buzz.feed.group

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.Head
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.card.jigsaw.BuzzCardUaLayout
import com.ss.android.buzz.feed.model.BuzzModuleHeadItem
import com.ss.android.buzz.section.module.HeaderSectionCard

@ServiceBinding(BabeCardComponent::class)
class BuzzModuleHeadBinder : JigsawItemViewBinder<BuzzModuleHeadItem>() {
    override fun setCardListener(jigsawCard: JigsawCard) {
        jigsawCard.addSection(HeaderSectionCard())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return BuzzCardUaLayout().apply {
            inflater(inflater)
            this.parent = parent
        }
    }

    class HeadMapper : CardRenderer<BuzzModuleHeadItem, HeaderSectionCard> {
        override fun getSectionClass(): Class<HeaderSectionCard> = HeaderSectionCard::class.java

        override fun bind(source: BuzzModuleHeadItem, section: HeaderSectionCard) {
            // A null head is replaced by a new empty Head, so the holder never receives null.
            section.headDataHolder.value = source.head ?: Head()
        }
    }

    init {
        addParser(HeadMapper())
    }
}
