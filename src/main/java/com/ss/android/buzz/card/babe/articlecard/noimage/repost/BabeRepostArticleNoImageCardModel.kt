/*
 * Builds the no-image repost card's model from a FeedCard. initModels fills the content, head and
 * action models from article. isAccountBound reads headModel, so it throws if it runs before
 * initModels. getBinderClass returns BabeRepostArticleNoImageCardBinder whatever the view type is.
 */
package com.ss.android.buzz.card.babe.articlecard.noimage.repost

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel

/**
 * 没有图片的文章卡
 */
class BabeRepostArticleNoImageCardModel(
    groupID: Long,
    itemID: Long,
    imprId: String,
    cellType: Int,
    hotTime: Double
) : FeedCard(
    groupID, itemID, imprId, cellType, hotTime
) {
    /**
     * Set only in initModels. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var contentModel: BuzzContentModel

    lateinit var headModel: BuzzHeadInfoModel

    lateinit var feedActionModel: BuzzActionModel

    /**
     * A null imageList becomes an empty list, so callers never get null.
     */
    override fun getImageList(): List<BzImage> = article.imageList ?: emptyList()

    /**
     * Checks whether the account service reports the head model's headId as bound.
     */
    override fun isAccountBound(): Boolean =
        AccountServiceHolder.accountService.isAccountBound(headModel.headId)

    override fun initModels() {
        contentModel = article.createContentModel(true)
        headModel = article.createHeadInfoModel(headParams())
        feedActionModel = article.createFeedActionModel()
    }

    override fun getBinderClass(
        viewType: Int,
        jigsawContext: JigsawBase
    ): Class<out AbsItemViewBinder<*, *>> =
        BabeRepostArticleNoImageCardBinder::class.java
}
