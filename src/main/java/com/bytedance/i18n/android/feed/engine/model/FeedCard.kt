package com.bytedance.i18n.android.feed.engine.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage

/**
 * One card of a feed list: the article (group) and item it shows, the impression id of the
 * stream answer that brought it, its aggregation type and hot time (the cell's behot_time).
 * A cell of the feed's list, as the feed's adapter holds it. Each card type builds its section
 * models from the article its transformer binds to it.
 */
abstract class FeedCard(
    val groupId: Long,
    val itemId: Long,
    val impr_id: String,
    val aggrType: Int,
    hotTime: Double
) : JigsawCellModel(impr_id, hotTime) {

    /**
     * Set when the card is bound to its article; reading it earlier throws.
     */
    lateinit var article: ArticleModel

    fun article(): ArticleModel = article

    abstract fun getImageList(): List<BzImage>

    /**
     * Whether the card's author is the signed-in account.
     */
    abstract fun isAccountBound(): Boolean

    /**
     * Builds the card's section models from its article.
     */
    abstract fun initModels()
}
