package com.ss.android.football.feed.matchcard

import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonObject
import com.ss.android.football.feed.matchcard.model.MatchCardView
import com.ss.android.utils.GsonProvider

/**
 * Builds the feed's match card from a stream item of the match card cell type: its title, matches,
 * button and drag links (MatchCardView's fields). The popular list style (0) gets the popular card,
 * list style 1 the card with the button. No file of the first commit names the cell type's number;
 * this build uses CELL_TYPE_MATCH_CARD.
 */
@ServiceBinding(value = JigsawTransformer::class)
open class MatchCardTransformer : JigsawTransformer {
    open val listStyle = 0

    override fun getKey(): String = JigsawTransformer.buildKey(CELL_TYPE_MATCH_CARD, listStyle)

    override fun verifySource(source: Any?): Boolean = source is JsonObject && source.has("matches")

    override fun transform(source: Any?, props: MutableMap<String, Any>?): Any? =
        GsonProvider.getDefaultGson().fromJson(source as JsonObject, MatchCardView::class.java)

    companion object {
        const val CELL_TYPE_MATCH_CARD = 621
    }
}

@ServiceBinding(value = JigsawTransformer::class)
class MatchCardButtonTransformer : MatchCardTransformer() {
    override val listStyle = 1
}
