/*
 * Feed card model for the image card, style 40, which the transformer creates and binds to an
 * article. initModels builds the content, head, action, gallery, repost image and hot comment
 * sub-models from the article. The lateinit sub-models must be set before isFollowable,
 * getImageList or fillJsonParams read them. fillJsonParams adds the picture count and topic ids to
 * the event JSON.
 */
package com.ss.android.buzz.card.imagecardv2.model

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.comment.model.CommentListModel
import com.ss.android.buzz.card.imagecardv2.BuzzImageCardBinderV2
import com.ss.android.buzz.feed.BuzzFeedSPModel
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.GalleryCoverModel
import com.ss.android.buzz.section.mediacover.GalleryMediaModel
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.util.extensions.createGalleryCoverModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.buzz.util.extensions.createHotCommentCardModel
import com.ss.android.buzz.util.extensions.createImageRepostMediaModel
import org.json.JSONObject

class ImageCardModelV2(
    groupId: Long,
    itemId: Long,
    impr_id: String,
    aggrType: Int,
    hotTime: Double
) : FeedCard(groupId, itemId, impr_id, aggrType, hotTime) {

    override fun isFollowable() = AccountServiceHolder.accountService.isAccountBound(headModel.headId)

    /**
     * Repost images come first, then the card's own gallery, then an empty list; with no repost
     * model and a null gallery image list, the result is empty.
     */
    override fun getImageList(): List<BzImage> =
        imageModel?.galleryCoverModel?.images ?: galleryCoverModel.images ?: emptyList()

    lateinit var contentModel: BuzzContentModel

    lateinit var headModel: BuzzHeadInfoModel

    lateinit var feedActionModel: BuzzActionModel

    lateinit var galleryCoverModel: GalleryMediaModel

    /**
     * Left null unless initModels sets it; getImageList falls back to the gallery when it is null.
     */
    var imageModel: GalleryCoverModel? = null

    lateinit var hotCommentCardModel: CommentListModel

    override fun initModels() {
        contentModel = article.createContentModel(true)
        headModel = article.createHeadInfoModel(headConfig)
        feedActionModel = article.createFeedActionModel()
        galleryCoverModel = article.createGalleryCoverModel()
        imageModel = article.createImageRepostMediaModel()
        hotCommentCardModel = article.createHotCommentCardModel()
    }

    init {
        // Same style number as the transformer's type and isGalleryStyle.
        listStyle = 40
    }

    override fun getBinderClass(style: Int, jigsawContext: JigsawBase): Class<out AbsItemViewBinder<ImageCardModelV2, *>> {
        return BuzzImageCardBinderV2::class.java
    }

    override fun getImpressionType(): Int = 1

    override fun getMinViewabilityPercentage(): Float {
        // Any failure reading the setting falls back to half visibility.
        try {
            return BuzzFeedSPModel.impressionMinVisibilityPercent.value.toFloat()
        } catch (e: Throwable) {
            return 0.5f
        }
    }

    override fun fillJsonParams(jsonObject: JSONObject) {
        super.fillJsonParams(jsonObject)
        jsonObject.put(
            "pic_cnt",
            if (article.galleryList != null) article.galleryList?.size else 0
        )

        val repostArticle = article.repostArticle
        // A repost's picture count replaces the article's own: 3 own images reposting one with 5
        // give pic_cnt 5, and a repost with no gallery gives 0.
        if (repostArticle != null) {
            jsonObject.put(
                "pic_cnt",
                if (repostArticle.galleryList != null) repostArticle.galleryList?.size else 0
            )
        }
        // Needs contentModel from initModels, or this throws.
        jsonObject.put("topic_id", contentModel.topicListString)
    }

    companion object {
        fun isGalleryStyle(listStyle: Int) = listStyle == 40
    }
}
