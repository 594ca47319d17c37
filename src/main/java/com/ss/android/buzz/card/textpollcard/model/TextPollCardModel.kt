/*
 * Holds a text poll card's section models, which stay unset until prepare() builds all of them
 * from the card's bound article. The head, content, action bar and poll cover are lateinit, so
 * isHeadAccountLinked() and appendJson() read fields that throw if prepare() has not run yet. The
 * companion's style checks compare against the same value that init writes to listStyle, and
 * getBinderClass() always returns BuzzTextPollCardBinder whatever viewType is.
 */
package com.ss.android.buzz.card.textpollcard.model

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawContext
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.textpollcard.BuzzTextPollCardBinder
import com.ss.android.buzz.feed.BuzzFeedSPModel
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.buzz.util.extensions.createPollCoverModel
import com.ss.android.buzz.util.extensions.createPollRepostCoverModel
import org.json.JSONObject

/**
 * Feed card of a text poll (list style 64): the author, the text, the poll's options (or the poll a
 * repost shares) and the action bar, built from the bound article in prepare().
 */
class TextPollCardModel(
    groupId: Long,
    itemId: Long,
    impr_id: String,
    aggrType: Int,
    hotTime: Double
) : FeedCard(groupId, itemId, impr_id, aggrType, hotTime) {
    lateinit var contentModel: BuzzContentModel
        private set
    lateinit var userHeadModel: BuzzHeadInfoModel
        private set
    lateinit var actionBarModel: BuzzActionModel
        private set
    lateinit var textPollCoverModel: VideoCoverItem
        private set
    /**
     * Null when the article yields no repost poll cover; prepare() overwrites it on each call, so
     * a later prepare can clear it.
     */
    var repostCoverModel: PollCoverModel? = null
        private set

    init {
        // Every instance reports style 64 from construction on, before any article is bound.
        listStyle = CARD_STYLE
    }

    override fun getImageList(): List<BzImage> = emptyList()

    override fun getMinViewabilityPercentage(): Float = BuzzFeedSPModel.impressionMinVisibilityPercent.value

    /**
     * True when the head model's id belongs to the signed-in user, as the account helper judges
     * it.
     */
    override fun isHeadAccountLinked(): Boolean = AccountServiceHolder.AccountHelper.isCurrentUser(userHeadModel.headId)

    override fun prepare() {
        contentModel = article.createContentModel(true)
        userHeadModel = article.createHeadInfoModel(isHeadInfoEnabled())
        actionBarModel = article.createFeedActionModel()
        textPollCoverModel = article.createPollCoverModel()
        repostCoverModel = article.createPollRepostCoverModel()
    }

    override fun appendJson(jsonObject: JSONObject) {
        super.appendJson(jsonObject)
        // Written after the base fields; JSONObject.put replaces any topic_id the base already
        // wrote.
        jsonObject.put("topic_id", contentModel.topicListString)
    }

    override fun getBinderClass(
        viewType: Int,
        jigsawContext: JigsawContext
    ): Class<out AbsItemViewBinder<TextPollCardModel, *>> = BuzzTextPollCardBinder::class.java

    override fun getImpressionType(): Int = 1

    companion object {
        const val CARD_STYLE = 64

        fun matchesCardStyle(listStyle: Int): Boolean = listStyle == CARD_STYLE

        /**
         * Delegates to matchesCardStyle: 64 gives true, any other type false.
         */
        fun isCardType(cardType: Int): Boolean = matchesCardStyle(cardType)
    }
}
