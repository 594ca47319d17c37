/*
 * Jigsaw card for the V2 image feed item that binds an ImageCardModelV2 through modelBinder, opens
 * the article detail when the card is tapped, and reports events. onBind wires the tap listener,
 * adds card params to the shared mEventParamHelper and subscribes two handlers. One handler logs a
 * group click for comment actions. The other opens topic URLs with source params. setConfig must
 * run before the first tap, because the tap reads mConfig.
 */
package com.ss.android.buzz.card.imagecardv2.card

import android.text.TextUtils
import com.bytedance.i18n.action.ActionHandler
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.imagecardv2.ImageCardConfig
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2
import com.ss.android.buzz.card.imagecardv2.view.BuzzImageCardViewV2
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.section.action.BuzzCommentAction
import com.ss.android.buzz.section.action.OpenUrlEvent
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.util.extensions.openDetailFromFeedItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.appendEventParams
import id.co.quavinia.R

class ImageCardV2Card(
    val mEventParamHelper: EventParamHelper
) : JigsawCard() {

    /**
     * Set only by setConfig; reading it earlier throws, so the tap handler in onBind depends on
     * setConfig having been called.
     */
    private lateinit var mConfig: ImageCardConfig
    private lateinit var buzzImageCardViewV2: BuzzImageCardViewV2

    val cardModel: ImageCardModelV2
        get() = modelBinder.value
    private val topicClickListener = object : ActionHandler<OpenUrlEvent> {
        override fun onAction(action: OpenUrlEvent) {
            val tagEventParamHelper =
                EventParamHelper(this@ImageCardV2Card.mEventParamHelper, BuzzArticleTagCellView::class.java.name).apply {
                    putValue("topic_click_position", "content_feed")
                    // Copies the value put just above, so source_position ends up as
                    // "content_feed".
                    putValue("source_position", getValue("topic_click_position"))
                    putValue("source_impr_id", cardModel.impr_Id)
                    val categoryName = this@ImageCardV2Card.mEventParamHelper.getValue("category_name")
                    // The source category is added only when the card's helper holds a non-empty
                    // category_name.
                    if (!TextUtils.isEmpty(categoryName)) {
                        putValue("source_category_name", categoryName)
                    }
                }
            // The topic URL is opened with the collected tag params appended to the route.
            openUrl(action.url) { appendEventParams(this, tagEventParamHelper) }
        }
    }

    private val cardActionListener = object : ActionHandler<BuzzCommentAction> {
        override fun onAction(action: BuzzCommentAction) {
            // Reports only when the action asks for it and the article is commentable.
            if (action.shouldReport && isCommentable()) {
                reportCardShow()
            }
        }
    }

    /**
     * An articleStatus of 0 disables both the tap-to-detail path and the comment-driven report.
     */
    private fun isCommentable(): Boolean {
        return cardModel.article.articleStatus != 0
    }

    init {
        layoutId = R.layout.hh
    }

    fun setConfig(config: ImageCardConfig) {
        mConfig = config
    }

    override fun initViews() {
        super.initViews()
        buzzImageCardViewV2 = findViewById(R.id.buzz_image_card)
    }

    private fun reportCardShow() {
        // log_pb is written into the shared helper itself, so it stays on it for every later event
        // built from that helper.
        mEventParamHelper.putValue("log_pb", cardModel.article.logPb)
        EventDispatcher.sendEvent(BuzzEvents.GroupClick(mEventParamHelper))
        val article = cardModel.article
        val hat = article.hat
        if (hat != null) {
            // The hat's header_content extra is parsed as an int, so "2" gives 2, while a missing
            // extra or non-numeric text such as "x" gives -1.
            val type = hat.extra?.get("header_content")?.toIntOrNull() ?: -1
            val headerTypeName = BuzzEvents.HeaderShow.getHeaderTypeName(type)
            val author = article.author
            // The self flag is 1 only when the article's author is the signed-in account; matching
            // user ids give 1, and a null author gives 0.
            send(
                BuzzEvents.HeaderGroupClick(
                    mEventParamHelper,
                    headerTypeName,
                    if (author != null && author.userId == AccountServiceHolder.accountService.userId) 1 else 0,
                    hat.hatType
                )
            )
        }
    }

    /**
     * cardModel reads through this provider, which is keyed by the companion key and typed as
     * ImageCardModelV2.
     */
    val modelBinder: JigsawSection.DataProvider<ImageCardModelV2> = ImageCardBindingKey()

    inner class ImageCardBindingKey : JigsawSection.DataProvider<ImageCardModelV2>() {
        override fun getDataType(): Class<ImageCardModelV2> {
            return ImageCardModelV2::class.java
        }

        override fun getKey(): String {
            return ImageCardV2Card.key
        }
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // On tap, a commentable card opens the detail page with mConfig's detail option, caches
        // the article by groupId, then emits a BuzzCommentAction.
        buzzImageCardViewV2.setOnClickListener {
            if (isCommentable()) {
                cardModel.openDetailFromFeedItem(buzzImageCardViewV2.context, mEventParamHelper, mConfig.detailOption)
                val article = cardModel.article
                ArticleCache.cacheArticle(article.groupId, article, true)
                consume(BuzzCommentAction())
            }
        }
        addCardParams(mEventParamHelper, cardModel)
        subscribeAction(BuzzCommentAction::class.java, cardActionListener)
        subscribeAction(OpenUrlEvent::class.java, topicClickListener)
    }

    companion object {
        var key = "buzz_image_card_bz_card_model"
            private set
    }
}
