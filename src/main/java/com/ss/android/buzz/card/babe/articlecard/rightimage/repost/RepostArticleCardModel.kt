/*
 * Holds one reposted article for the feed and builds three view models from it in initModels:
 * content, user head and action bar. Binders read them through the getters, so initModels must run
 * before any renderer binds. It also supplies the image list and the account-bound check, which
 * depends on the head model.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage.repost

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageCardBinder
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel

class RepostArticleCardModel(groupId: Long, itemId: Long, imprId: String, position: Int, playableLength: Double) :
    FeedCard(groupId, itemId, imprId, position, playableLength) {

    /**
     * All three models are lateinit. Their getters and isAccountBound throw until initModels
     * has run.
     */
    private lateinit var contentModel: BuzzContentModel

    private lateinit var headModel: BuzzHeadInfoModel

    private lateinit var feedActionModel: BuzzActionModel

    fun getContentModel(): BuzzContentModel {
        return contentModel
    }

    fun getHeadModel(): BuzzHeadInfoModel {
        return headModel
    }

    fun getFeedActionModel(): BuzzActionModel {
        return feedActionModel
    }



    override fun getImageList(): List<BzImage> {
        // A null image list on the article gives an empty list, so callers never see null.
        return article.imageList ?: emptyList()
    }

    override fun isAccountBound(): Boolean {
        // Checks binding for the head model's headId, so it needs the head model from initModels.
        return AccountServiceHolder.accountService.isAccountBound(headModel.headId)
    }

    override fun initModels() {
        // The head model built on the next line is also what isAccountBound reads.
        contentModel = article.createContentModel(true)
        headModel = article.createHeadInfoModel(headParams())
        feedActionModel = article.createFeedActionModel()
    }

    /**
     * Returns BabeArticleRightImageCardBinder for every position; neither argument is read.
     */
    override fun getBinderClass(adapterPosition: Int, jigsawContext: JigsawBase): Class<out AbsItemViewBinder<*, *>> {
        return BabeArticleRightImageCardBinder::class.java
    }
}
