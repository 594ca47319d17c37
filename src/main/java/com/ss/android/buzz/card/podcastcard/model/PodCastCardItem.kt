/*
 * Defines the feed card model for the podcast style. initModels derives the content, head, action,
 * media, repost and hot-comment models from the article, and the overrides read those models. The
 * binder class, impression type, cover images, account binding and JSON output all come from here.
 */
package com.ss.android.buzz.card.podcastcard.model

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.comment.model.CommentListModel
import com.ss.android.buzz.card.podcastcard.BuzzPodCastCardBinder
import com.ss.android.buzz.feed.FeedPreferenceStore
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.buzz.util.extensions.createHotCommentCardModel
import com.ss.android.buzz.util.extensions.createPodCastMediaModel
import com.ss.android.buzz.util.extensions.createPodCastRepostMediaModel
import java.lang.reflect.InvocationTargetException
import org.json.JSONException
import org.json.JSONObject

class PodCastCardItem(
    groupId: Long, itemId: Long, impr_id: String, cellType: Int,
    hotTime: Double
) : FeedCard(groupId, itemId, impr_id, cellType, hotTime) {
    /**
     * The lateinit models are set only in initModels; getImageList, isAccountBound and fillJson
     * read them, so initModels must run first.
     */
    lateinit var contentModel: BuzzContentModel
    lateinit var headModel: BuzzHeadInfoModel
    lateinit var feedActionModel: BuzzActionModel
    lateinit var podCastMediaModel: PodCastMediaModel
    /**
     * Null when the article has no repost media model; getImageList then uses the card's own media
     * model.
     */
    var repostModel: PodCastRepostItem? = null
    lateinit var hotCommentCardModel: CommentListModel

    init {
        // Matches isPodCastStyle and PodCastCardItemTransformer.getType, which tie this style to
        // this card.
        listStyle = 104
    }

    /**
     * Returns BuzzPodCastCardBinder whatever the index or context.
     */
    override fun getBinderClass(
        index: Int,
        jigsawContext: JigsawBase,
    ): Class<out AbsItemViewBinder<*, *>> {
        return BuzzPodCastCardBinder::class.java
    }

    override fun getImpressionType(): Int {
        return 1
    }

    /**
     * Prefers the repost's cover image and falls back to the card's own. If the repost exists but
     * has no image, the own image is used, and an empty list results only when both are null.
     */
    override fun getImageList(): List<BzImage> {
        val cover = repostModel?.podCastMediaModel?.image
            ?: podCastMediaModel.image
        return cover?.let { listOf(it) } ?: emptyList()
    }

    override fun isAccountBound(): Boolean {
        return AccountServiceHolder.accountService.isAccountBound(headModel.headId)
    }

    override fun initModels() {
        contentModel = article.createContentModel(
            true
        )
        headModel = article.createHeadInfoModel(headParams())
        feedActionModel = article.createFeedActionModel()
        podCastMediaModel = article.createPodCastMediaModel()
        repostModel = article.createPodCastRepostMediaModel()
        hotCommentCardModel = article.createHotCommentCardModel()
    }

    @Throws(JSONException::class)
    override fun fillJson(jsonObject: JSONObject) {
        super.fillJson(jsonObject)
        // Adds topic_id after the base fields, from the content model's topic list string.
        jsonObject.put("topic_id",contentModel.topicListString)
    }

    override fun getMinViewabilityPercentage(): Float {
        return try {
            // Falls back to 0.5 when the config returns null or any throwable is raised.
            FeedPreferenceStore.getImpressionConfig().getMinViewabilityPercentage() ?: 0.5f
        } catch (e: InvocationTargetException) {
            0.5f
        } catch (e: Throwable) {
            0.5f
        }
    }

    companion object PodCastCardItemCompanion {
        fun isPodCastStyle(type: Int) = 104 == type
    }
}
