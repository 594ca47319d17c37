/*
 * Renderer for MatchCardView data that names FootballMatchCardSection as its section class and
 * hands each source to that section by setting modelProvider.value.
 */
package com.ss.android.football.feed.matchcard.card

import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.ss.android.football.feed.matchcard.model.MatchCardView

class MatchCardBinder : CardRenderer<MatchCardView, FootballMatchCardSection> {
    override fun getSectionClass(): Class<FootballMatchCardSection> {
        return FootballMatchCardSection::class.java
    }

    override fun bind(
        source: MatchCardView,
        section: FootballMatchCardSection
    ) {
        section.modelProvider.value = source
    }
}
