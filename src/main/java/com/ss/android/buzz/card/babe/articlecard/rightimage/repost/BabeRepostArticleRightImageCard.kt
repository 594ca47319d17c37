/*
 * Shows a reposted article as a feed card whose root view opens the article detail and caches the
 * article when clicked, then dispatches a BuzzCommentAction. The card subscribes its own listener
 * to that action, which sends the group click event and, if the article has a hat, a header group
 * click event. A second listener handles OpenUrlEvent by opening the topic URL with a child event
 * helper carrying topic source params. The binder puts the model into modelHolder before onBind
 * reads it, and onViewCreated must find root_view before onBind can attach the click handler.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage.repost

import android.text.TextUtils
import android.widget.LinearLayout
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.imagecardv2.card.addCardParams
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.OpenUrlEvent
import com.ss.android.buzz.util.extensions.openDetailFromFeedItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import id.co.quavinia.R

/**
 * Card for a reposted article with a right-side image.
 */
class BabeRepostArticleRightImageCard(config: RepostCardConfig, eventParamHelper: EventParamHelper)
    : JigsawCard() {
    companion object {

    }

    var rootView3 : LinearLayout? = null
    val config: RepostCardConfig = config
    val eventParamHelper = eventParamHelper
    val modelHolder: JigsawSection.DataProvider<RepostArticleCardModel> = RepostCardModelType()
    /**
     * Logs only when the action's shouldLog flag is set and hasComments() is true, so a dispatched
     * action with shouldLog off sends nothing.
     */
    private val clickActionListener = object : ActionConsumer<BuzzCommentAction> {
        override fun consume(action: BuzzCommentAction) {
            if (action.shouldLog && hasComments()) {
                reportRepostClick()
            }
        }
    }
    // opens the clicked topic with the card's event params
    private val topicClickListener = object : ActionConsumer<OpenUrlEvent> {
        override fun consume(action: OpenUrlEvent) {
            // A child helper keeps the topic params out of the card's own helper, which later card
            // events still use.
            val topicParamHelper = EventParamHelper(eventParamHelper, BabeRepostArticleRightImageCard::class.java.name)
            topicParamHelper.addParam("topic_click_position", "content_feed")
            // Copies the value just added, so both source_position and topic_click_position are
            // "content_feed".
            topicParamHelper.addParam("source_position", topicParamHelper.getParam("topic_click_position"))
            topicParamHelper.addParam("source_impr_id", modelHolder.value.impr_id)
            val categoryName = eventParamHelper.getParam("category_name")
            // A null or empty category leaves source_category_name unset rather than adding a
            // blank value.
            if (!TextUtils.isEmpty(categoryName)) {
                topicParamHelper.addParam("source_category_name" , categoryName)
            }
            openUrl(action.url) { StatisticBundleHelper.putEventParams(this, topicParamHelper) }
        }
    }

    /**
     * Keyed data provider whose value is the repost model the card reads on bind and on click.
     */
    inner class RepostCardModelType : JigsawSection.DataProvider<RepostArticleCardModel>() {
        override fun getDataType(): Class<RepostArticleCardModel> = RepostArticleCardModel::class.java
        override fun getKey(): String = "babe_article_repost_right_image_card_model"
    }

    init {
        layoutId = R.layout.c0
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Stays null if the layout has no root_view, and then onBind attaches no click handler.
        rootView3 = findViewById(R.id.root_view)
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // Each bind sets a new listener, which replaces the previous one, so a recycled card acts
        // on its current model.
        rootView3?.setOnClickListener {
            // Clicks do nothing when articleStatus is 0.
            if (hasComments()) {
                modelHolder.value.openDetailFromFeedItem(it.context, eventParamHelper, config.extraParams)
                val article = modelHolder.value.article
                ArticleCache.cacheArticle(article.groupId, article, true)
                // Dispatching here reaches clickActionListener through the subscription below,
                // which decides whether to log.
                dispatchAction(BuzzCommentAction())
            }
        }

        // Card params go onto the card's helper on every bind, so later events sent with it carry
        // them.
        addCardParams(eventParamHelper, modelHolder.value)

        subscribeAction(BuzzCommentAction::class.java, clickActionListener)

        // topic event
        subscribeAction(OpenUrlEvent::class.java, topicClickListener)
    }

    /**
     * Any nonzero articleStatus counts as true, not only one particular value.
     */
    private fun hasComments(): Boolean {
        return modelHolder.value.article.articleStatus != 0
    }

    private fun reportRepostClick() {
        // log_pb stays on the card's helper after this call, so later events using it also carry
        // it.
        eventParamHelper.addParam("log_pb", modelHolder.value.article.logPb)
        EventDispatcher.sendEvent(BuzzEvents.GroupClick(eventParamHelper))
        // send header group click
        val header = modelHolder.value.article.hat ?: return
        // A missing or non-numeric header_content becomes -1, for example "abc" gives
        // getHeaderTypeName(-1).
        val headerTypeName = BuzzEvents.HeaderShow.getHeaderTypeName(header.extra?.get("header_content")?.toIntOrNull() ?: -1)
        // 1 when the author's userId equals the logged-in account's userId, otherwise 0.
        val isOwner = if (modelHolder.value.article.user?.userId == AccountServiceHolder.accountService.userId) 1 else 0
        send(BuzzEvents.HeaderGroupClick(eventParamHelper, headerTypeName, isOwner, modelHolder.value.article.hat?.hatType))
    }

}
