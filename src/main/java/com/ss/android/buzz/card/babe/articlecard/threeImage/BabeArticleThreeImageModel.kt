/*
 * Holds the feed data for a three-image article card and derives the head, content and action
 * sub-models from its article. getBinderClass sends every instance to
 * BabeArticleThreeImageCardBinder for any position. initModels must run before isAccountBound or
 * any reader of headModel. Until then, contentModel and interactionModel stay null.
 */
package com.ss.android.buzz.card.babe.articlecard.threeImage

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

class BabeArticleThreeImageModel(
    groupId: Long,
    itemId: Long,
    imprId: String,
    aggrType: Int,
    position: Double
) : FeedCard(groupId, itemId, imprId, aggrType, position) {

    /**
     * Set only by initModels. Reading it earlier, for example through isAccountBound, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headModel: BuzzHeadInfoModel
    /**
     * Null until initModels runs. RepostThreeImageSection-style readers skip content binding while
     * it is null.
     */
    var contentModel: BuzzContentModel? = null
    var interactionModel: BuzzActionModel? = null

    override fun getBinderClass(position: Int, jigsawContext: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BabeArticleThreeImageCardBinder::class.java

    /**
     * Falls back to an empty list when the article has no image list, so callers never receive
     * null from this method.
     */
    override fun getImageList(): List<BzImage> = article().imageList ?: emptyList()

    override fun isAccountBound(): Boolean {
        // Checks whether the account of the head's headId is bound, using the head model built in
        // initModels.
        return AccountServiceHolder.accountService.isAccountBound(headModel.headId)
    }

    override fun initModels() {
        // Each sub-model is built from article(). The head model also uses headParams().
        contentModel = article().createContentModel(true)
        headModel = article().createHeadInfoModel(headParams())
        interactionModel = article().createFeedActionModel()
    }
}
