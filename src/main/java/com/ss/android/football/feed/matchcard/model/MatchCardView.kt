package com.ss.android.football.feed.matchcard.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.football.feed.matchcard.card.FootballMatchCardBinder
import com.ss.android.football.feed.matchcard.card.FootballPopularMatchCardBinder
import com.ss.android.football.model.MatchInfo

/**
 * The feed's match card: a title, its matches, a button with its link and the link a full drag
 * opens. The popular list style (LIST_STYLE_FOOTBALL_POPULAR, the item's list_style) shows as the popular card with its
 * close button, any other as the card with the button.
 */
class MatchCardView(
    @SerializedName("title") val title: String? = null,
    @SerializedName("matches") val matches: List<MatchInfo>? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("button_url") val buttonUrl: String? = null,
    @SerializedName("schema_url") val schemaUrl: String? = null
) : JigsawCellModel() {
    // The same matches and drag link under the names MatchCardSection reads.
    val items: List<MatchInfo>? get() = matches
    val jumpUrl: String? get() = schemaUrl

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        if (listStyle == JigsawCellModel.LIST_STYLE_FOOTBALL_POPULAR) FootballPopularMatchCardBinder::class.java
        else FootballMatchCardBinder::class.java
}
