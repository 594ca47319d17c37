/*
 * Model for the right-image article card, built from a FeedCard. initModels fills the content,
 * head and action models from article. isAccountBound reads headModel, so it throws if it runs
 * before initModels. getBinderClass returns BabeArticleRightImageCardBinder for every view type,
 * which connects this model to the right-image card.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage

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

class BabeArticleRightImageModel(
    groupID: Long,
    itemID: Long,
    imprId: String,
    cellType: Int,
    hotTime: Double
) : FeedCard(
    groupID, itemID, imprId, cellType, hotTime
) {
    /**
     * Assigned only in initModels. Reading one first throws
     * UninitializedPropertyAccessException, as isAccountBound would with headModel.
     */
    lateinit var contentModel: BuzzContentModel

    /**
     * Built from article together with headParams() in initModels.
     */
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

    /**
     * Ignores viewType and jigsawContext and always picks the same binder.
     */
    override fun getBinderClass(
        viewType: Int,
        jigsawContext: JigsawBase
    ): Class<out AbsItemViewBinder<*, *>> =
        BabeArticleRightImageCardBinder::class.java
}
