package com.bytedance.i18n.ugc.feed.impl.uploadcard.card

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.ss.android.buzz.feed.framework.MainFeedFragment

/**
 * Shows the feed's upload cells as UploadCards of the fragment, each bound to its cell.
 */
class BuzzUploadCardBinder(private val fragment: MainFeedFragment) : JigsawItemViewBinder<UploadCardModel>() {

    init {
        addParser(object : CardRenderer<UploadCardModel, UploadCard> {
            override fun getSectionClass(): Class<UploadCard> = UploadCard::class.java

            override fun bind(source: UploadCardModel, section: UploadCard) {
                section.modelProvider.value = source
            }
        })
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return UploadCard(fragment).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }
}
