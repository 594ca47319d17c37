/*
 * Holds one text feed card (list style 63) whose section sub-models are built from its article in
 * prepare() and read by the presenter's bindData. Only prepare assigns the sub-models, since their
 * setters are private, and hotCommentCardModel is lateinit, so reading it before prepare throws
 * UninitializedPropertyAccessException. The card reports no images, a fixed impression type of 1,
 * and maps every view type to BuzzTextCardBinder.
 */
package com.ss.android.buzz.card.textcard.model

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawContext
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.comment.model.CommentListModel
import com.ss.android.buzz.card.textcard.BuzzTextCardBinder
import com.ss.android.buzz.feed.BuzzFeedSPModel
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.model.MediaCoverInfo
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.buzz.util.extensions.createHotCommentCardModel
import com.ss.android.buzz.util.extensions.createTextRepostModel
import org.json.JSONException
import org.json.JSONObject

class TextCardModel(
    groupId: Long,
    itemId: Long,
    impr_id: String,
    aggrType: Int,
    hotTime: Double
) : FeedCard(groupId, itemId, impr_id, aggrType, hotTime) {
    lateinit var hotCommentCardModel: CommentListModel
        private set
    var contentModel: BuzzContentModel? = null
        private set
    var headInfoModel: BuzzHeadInfoModel? = null
        private set
    var interactionBarModel: BuzzActionModel? = null
        private set
    var mediaCoverModel: MediaCoverInfo? = null
        private set

    init {
        // The same literal 63 appears in isTextCard and TextCardTransformer.cardType, so all three
        // must stay equal.
        listStyle = 63
    }

    override fun getImageList(): List<BzImage> {
        return emptyList()
    }

    override fun getMinViewabilityPercentage(): Float {
        // Read from BuzzFeedSPModel on each call, so a changed setting applies without rebuilding
        // the card.
        return BuzzFeedSPModel.impressionMinVisibilityPercent.value
    }

    override fun isHeadAccountLinked(): Boolean {
        // Linked only when the head's id belongs to the current account; false while no head model
        // exists.
        val model = headInfoModel
        if (model != null) {
            return AccountServiceHolder.AccountHelper.isCurrentUser(model.headId)
        }
        return false
    }

    override fun prepare() {
        contentModel = article.createContentModel(true)
        headInfoModel = article.createHeadInfoModel(isHeadInfoEnabled())
        interactionBarModel = article.createFeedActionModel()
        mediaCoverModel = article.createTextRepostModel()
        hotCommentCardModel = article.createHotCommentCardModel()
        // The cover receives the article after creation, and the safe call skips this when the
        // article has no repost cover.
        mediaCoverModel?.article = article
    }

    @Throws(JSONException::class)
    override fun appendJson(jsonObject: JSONObject) {
        super.appendJson(jsonObject)
        // topic_id is written only once prepare has produced a content model; otherwise the base
        // JSON is left as is.
        val model = contentModel
        if (model != null) {
            jsonObject.put("topic_id", model.topicListString)
        }
    }

    override fun getBinderClass(
        viewType: Int,
        jigsawContext: JigsawContext
    ): Class<out AbsItemViewBinder<TextCardModel, *>> {
        return BuzzTextCardBinder::class.java
    }

    override fun getImpressionType(): Int {
        return 1
    }

    companion object {
        fun isTextCard(listStyle: Int): Boolean {
            return listStyle == 63
        }
    }
}
