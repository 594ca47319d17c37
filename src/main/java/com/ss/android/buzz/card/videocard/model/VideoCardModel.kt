/*
 * Holds the data for one video feed card. prepareModels derives the content, header, action,
 * media, repost-cover and hot-comment sub-models from the bound article, and later calls read
 * those sub-models: focus updates, JSON export, account checks and image lists. Impression
 * thresholds come from a remote setting, and the binder class is chosen from the feed context's
 * component tag.
 */
package com.ss.android.buzz.card.videocard.model

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.engine.card.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.comment.model.CommentListModel
import com.ss.android.buzz.card.videocard.BuzzVideoCardBinder
import com.ss.android.buzz.immersive.animation.getTag
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardBinder
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedVerticalCardBinder
import com.ss.android.buzz.immersive.component.BuzzImmersiveComponent
import com.ss.android.buzz.immersive.component.BuzzImmersiveVerticalComponent
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.buzz.util.extensions.createHotCommentCardModel
import com.ss.android.buzz.util.extensions.createVideoMediaModel
import com.ss.android.buzz.util.extensions.createVideoRepostMediaModel
import com.ss.android.buzz.util.extensions.generateVideoPreloadItem
import com.ss.android.videopreload.model.PreloadItem
import org.json.JSONObject

class VideoCardModel(
    groupId: Long,
    itemId: Long,
    impr_id: String,
    aggrType: Int,
    hotTime: Double
) : FeedCard(groupId, itemId, impr_id, aggrType, hotTime) {

    init {
        // Every instance starts at style 34, one of the two values isImmersiveStyle accepts.
        listStyle = 34
    }

    /**
     * These lateinit sub-models are set only by prepareModels; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentModel: BuzzContentModel
    lateinit var headModel: BuzzHeadInfoModel
    lateinit var feedActionModel: BuzzActionModel
    lateinit var videoMediaModel: VideoMediaModel
    lateinit var hotCommentCardModel: CommentListModel
    /**
     * Nullable, unlike the other sub-models; getImageList prefers its image when it is set.
     */
    var coverModel: VideoCoverModel? = null

    companion object {
        fun isImmersiveStyle(style: Int): Boolean {
            // Matches exactly the list styles 34 and 36 returned by the two video transformers.
            return style == 34 ||
                style == 36
        }

        fun isCompactStyle(style: Int): Boolean {
            return style == 5 ||
                style == 6 ||
                style == 7 ||
                style == 8 ||
                style == 52
        }
    }

    override fun getPreloadItem(): Any? {
        return preloadModel
    }

    /**
     * As a getter, each read builds a fresh preload item from the article's video, or gives null
     * when the article has no video.
     */
    val preloadModel: PreloadItem?
        get() = article.video?.generateVideoPreloadItem()

    /**
     * Each impression threshold here falls back to zero when the setting holds no value.
     */
    override fun getMinValidDuration(): Long {
        return BuzzSettings.buzzVideoCardImprConfig.value?.minValidDuration
            ?: 0L
    }

    override fun getMinViewabilityPercentage(): Float {
        return BuzzSettings.buzzVideoCardImprConfig.value?.percent
            ?: 0.0f
    }

    override fun getMinViewablityDuration(): Long {
        return BuzzSettings.buzzVideoCardImprConfig.value?.minViewablityDuration
            ?: 0L
    }

    override fun isAccountBound(): Boolean {
        val accountService = AccountServiceHolder.accountService
        // Reads headModel, so prepareModels must have run first.
        return accountService.isAccountBound(headModel.headId)
    }

    override fun getImageList(): List<BzImage> {
        // A repost cover's image wins over the card's own video image; with no cover and a null
        // video image, the result is an empty list.
        val image = coverModel?.videoMediaModel?.image ?: videoMediaModel.image
        return if (image != null) {
            listOf(image)
        } else {
            emptyList()
        }
    }

    override fun prepareModels() {
        contentModel = article.createContentModel(isTitleVisible = true)
        // Header visibility is fixed at preparation time from shouldShowHead().
        headModel = article.createHeadInfoModel(shouldShowHead())
        feedActionModel = article.createFeedActionModel()
        videoMediaModel = article.createVideoMediaModel()
        coverModel = article.createVideoRepostMediaModel()
        hotCommentCardModel = article.createHotCommentCardModel()
    }

    override fun appendJson(jsonObject: JSONObject) {
        super.appendJson(jsonObject)
        // Adds the topic list under "topic_id" after the base fields, which requires contentModel
        // to be prepared.
        jsonObject.put("topic_id", contentModel.topicListString)
    }

    override fun updateFocusStatue(focus: Boolean) {
        // One focus flag drives four states together: content focus, header expansion, action bar
        // loading and the media cached state.
        contentModel.focus = focus
        headModel.expand = focus
        feedActionModel.load = focus
        videoMediaModel.cached = focus
    }

    override fun getBinderClass(viewType: Int, jigsawContext: JigsawBase): Class<out AbsItemViewBinder<*, *>> {
        // Only feed contexts carry a component tag
        return when ((jigsawContext as? FeedContext)?.getTag()) {
            BuzzImmersiveComponent::class.java.simpleName -> BuzzVideoFeedCardBinder::class.java
            BuzzImmersiveVerticalComponent::class.java.simpleName -> BuzzVideoFeedVerticalCardBinder::class.java
            else -> {
                BuzzVideoCardBinder::class.java
            }
        }
    }

    override fun getImpressionType(): Int {
        return 1
    }
}
