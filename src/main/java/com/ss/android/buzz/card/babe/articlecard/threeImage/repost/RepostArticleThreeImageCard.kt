/*
 * Binds a repost card. The model arrives in modelHolder through its key, onViewCreated finds the
 * root view, and onBind adds the card's params to the shared helper, sets the root's tap and
 * subscribes to comment and topic actions. The tap and both listeners read modelHolder.value when
 * they fire, so they use whatever model is bound at that moment. The tap and the comment listener
 * act only when hasComments holds, that is, when the article status is non-zero.
 */
package com.ss.android.buzz.card.babe.articlecard.threeImage.repost

import android.text.TextUtils
import android.widget.LinearLayout
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.imagecardv2.card.addCardParams
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.OpenUrlEvent
import com.ss.android.buzz.util.extensions.openDetailFromFeedItem
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import id.co.quavinia.R

/**
 * Card for a reposted article with three pictures; its sections (head, repost, action bar) are laid
 * out in root_view. A tap opens the repost's detail page while its article status is non-zero.
 */
class RepostArticleThreeImageCard(
    val config: BabeRepostArticleThreeImageConfig,
    val eventParamHelper: EventParamHelper
) : JigsawCard() {
    init {
        layoutId = R.layout.c3
    }

    /**
     * The card's model slot under the key of RepostThreeImageCardType; reading value assumes a
     * model has already been bound.
     */
    val modelHolder: JigsawSection.DataProvider<RepostArticleThreeImageModel> = RepostThreeImageCardType()

    /**
     * Stays null until onViewCreated runs; if root_view is not found, the safe call in onBind
     * skips the tap listener.
     */
    private var rootView3: LinearLayout? = null

    /**
     * Writes log_pb into the card's own helper, not a child, so it stays on every later event sent
     * with that helper.
     */
    private val clickActionListener = ActionConsumer<BuzzCommentAction> { action ->
        if (action.shouldLog && hasComments()) {
            eventParamHelper.put("log_pb", modelHolder.value.article.logPb)
            EventDispatcher.sendEvent(BuzzEvents.GroupClick(eventParamHelper))
        }
    }

    // opens the clicked topic with the card's event params on a child helper
    private val topicClickListener = ActionConsumer<OpenUrlEvent> { action ->
        val topicParamHelper = EventParamHelper(eventParamHelper, RepostArticleThreeImageCard::class.java.name)
        // These topic params go on the child helper only, leaving the card's helper unchanged;
        // source_category_name is added only when the card's category_name is non-empty.
        topicParamHelper.put("topic_click_position", "content_feed")
        topicParamHelper.put("source_position", "content_feed")
        topicParamHelper.put("source_impr_id", modelHolder.value.impr_id)
        val categoryName = eventParamHelper.getString("category_name")
        if (!TextUtils.isEmpty(categoryName)) {
            topicParamHelper.put("source_category_name", categoryName)
        }
        // The child helper's params are put into the opened route's bundle.
        openUrl(action.url) { StatisticBundleHelper.putEventParams(this, topicParamHelper) }
    }

    private fun hasComments(): Boolean = modelHolder.value.article.articleStatus != 0

    override fun onViewCreated() {
        super.onViewCreated()
        rootView3 = findViewById(R.id.root_view)
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        rootView3?.setOnClickListener {
            if (hasComments()) {
                // Opens the detail page first, then caches the article under its group id, then
                // dispatches a BuzzCommentAction to the card's subscribers.
                modelHolder.value.openDetailFromFeedItem(it.context, eventParamHelper, config.extraParams)
                val article = modelHolder.value.article
                ArticleCache.cacheArticle(article.groupId, article, true)
                dispatchAction(BuzzCommentAction())
            }
        }
        // Runs on every bind, so the helper carries the params of the model bound now.
        addCardParams(eventParamHelper, modelHolder.value)
        subscribeAction(BuzzCommentAction::class.java, clickActionListener)
        subscribeAction(OpenUrlEvent::class.java, topicClickListener)
    }

    inner class RepostThreeImageCardType : JigsawSection.DataProvider<RepostArticleThreeImageModel>() {
        override fun getDataType(): Class<RepostArticleThreeImageModel> = RepostArticleThreeImageModel::class.java
        override fun getKey(): String = "babe_article_repost_three_image_card_model"
    }
}
