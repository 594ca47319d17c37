package com.ss.android.buzz.card.babe.breakingnews

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BzImage

/**
 * A breaking news item of the stream: shown as a right-image article whose tap opens the
 * breaking news landing page under the news' title and abstract.
 */
class BabeBreakingNewsCardModel(
    groupID: Long,
    itemID: Long,
    imprId: String,
    cellType: Int,
    hotTime: Double
) : FeedCard(groupID, itemID, imprId, cellType, hotTime) {
    var landingTitle: String = ""

    var landingDescription: String? = null

    override fun getImageList(): List<BzImage> = article.imageList ?: emptyList()

    override fun isAccountBound(): Boolean = ArticleUtils.isOwnArticle(article)

    override fun initModels() {
        landingTitle = article.getDisplayTitle()
        landingDescription = article.getDisplayAbstract()
    }

    override fun getBinderClass(viewType: Int, jigsawContext: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BabeBreakingNewsCardBinder::class.java
}
