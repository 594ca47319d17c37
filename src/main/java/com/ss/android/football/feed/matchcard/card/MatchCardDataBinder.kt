/*
 * Copies each MatchCardView into the model provider of its MatchCardSection, which onBind then
 * reads to fill the card.
 */
package com.ss.android.football.feed.matchcard.card

import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.ss.android.football.feed.matchcard.model.MatchCardView

class MatchCardDataBinder : CardRenderer<MatchCardView, MatchCardSection> {


    override fun getSectionClass(): Class<MatchCardSection> {
        return MatchCardSection::class.java
    }

    override fun bind(source: MatchCardView, section: MatchCardSection) {
        section.checkNotAttached().value = source
    }

}
