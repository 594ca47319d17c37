/*
 * Builds the sub-models of a three-image repost card: initModels fills the content, head and
 * action models from the bound article, and getBinderClass names the binder that renders them.
 */
package com.ss.android.buzz.card.babe.articlecard.threeImage.repost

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
 * A repost whose reposted article shows three pictures: the reposter's head, text and action bar
 * come from this article, the pictures from its root.
 */
class RepostArticleThreeImageModel(
    groupId: Long,
    itemId: Long,
    imprId: String,
    aggrType: Int,
    hotTime: Double
) : FeedCard(groupId, itemId, imprId, aggrType, hotTime) {

    /**
     * All three lateinit models are set only by initModels; reading one before that throws, and
     * isAccountBound reads headModel.
     */
    lateinit var contentModel: BuzzContentModel

    lateinit var headModel: BuzzHeadInfoModel

    lateinit var interactionModel: BuzzActionModel

    /**
     * An article without an image list gives an empty list rather than null.
     */
    override fun getImageList(): List<BzImage> = article.imageList ?: emptyList()

    override fun isAccountBound(): Boolean =
        AccountServiceHolder.accountService.isAccountBound(headModel.headId)

    override fun initModels() {
        contentModel = article.createContentModel(true)
        headModel = article.createHeadInfoModel(headParams())
        interactionModel = article.createFeedActionModel()
    }

    /**
     * The position is ignored: every item of this model uses the same binder.
     */
    override fun getBinderClass(position: Int, jigsawContext: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BabeRepostArticleThreeImageCardBinder::class.java
}
