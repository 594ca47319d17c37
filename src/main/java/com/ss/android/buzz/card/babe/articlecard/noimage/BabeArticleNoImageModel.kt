/*
 * Feed item model for a long article without images. initModels derives the content, head and
 * interaction sub-models from article(), and later calls such as isAccountBound read them.
 * getBinderClass sends every instance to BabeArticleNoImageCardBinder.
 */
package com.ss.android.buzz.card.babe.articlecard.noimage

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

class BabeArticleNoImageModel(groupId: Long, itemId: Long, imprId: String, cellType: Int, hotTime: Double) : FeedCard(groupId, itemId, imprId, cellType, hotTime) {

    /**
     * All three are lateinit and assigned only in initModels; reading any of them before it runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var content: BuzzContentModel
    lateinit var headModel: BuzzHeadInfoModel
    lateinit var interactionModel: BuzzActionModel

    override fun getImageList(): List<BzImage> {
        // A null image list becomes an empty list, so callers never get null.
        return article().imageList ?: emptyList()
    }

    override fun isAccountBound(): Boolean {
        // Reads headModel, so initModels must already have run.
        return AccountServiceHolder.accountService.isAccountBound(headModel.headId)
    }

    override fun initModels() {
        content = article().createContentModel(true)
        headModel = article().createHeadInfoModel(headParams())
        interactionModel = article().createFeedActionModel()
    }

    override fun getBinderClass(viewType: Int, jigsawContext: JigsawBase): Class<out AbsItemViewBinder<*, *>> {
        // viewType and jigsawContext are ignored; the same binder class is returned in every case.
        return BabeArticleNoImageCardBinder::class.java
    }

}
