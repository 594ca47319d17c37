/*
 * Shows a feed card for a repost article with no images, and handles its clicks and analytics.
 * onViewCreated finds the root view, and onBind sets a click listener on it. When clicked, an
 * article with a nonzero articleStatus opens its detail page, is cached, and triggers a
 * BuzzCommentAction. The card subscribes to that action and, when the action asks to log, sends a
 * group click event and a header click event. OpenUrlEvent actions open the URL with topic-click
 * source parameters. Every path reads the current model from cardDefinition.value and uses the
 * eventParamHelper given to the constructor.
 */
package com.ss.android.buzz.card.babe.articlecard.noimage.repost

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

class BabeRepostArticleNoImageCard(
    val config: BabeRepostArticleNoImageConfig,
    val eventParamHelper: EventParamHelper
) : JigsawCard() {
    init {
        layoutId = R.layout.bx
    }

    /**
     * Holds the bound model. Handlers read cardDefinition.value when they run, not when they were
     * set up, so after a rebind they act on the new article.
     */
    val cardDefinition: JigsawSection.DataProvider<BabeRepostArticleNoImageCardModel> =
        BabeRepostNoImageCardDefinition()

    /**
     * Stays null until onViewCreated runs. The safe call in onBind means no click listener is set
     * if the view was never found.
     */
    private var rootView2: LinearLayout? = null

    private val logActionListener: ActionConsumer<BuzzCommentAction> =
        object : ActionConsumer<BuzzCommentAction> {
            override fun consume(action: BuzzCommentAction) {
                // This is the same nonzero articleStatus check that the click listener makes
                // before it dispatches the action, so both conditions must pass before anything is
                // logged.
                if (action.shouldLog && hasComments()) {
                    logClickEvents()
                }
            }
        }

    /**
     * Returns true for any nonzero articleStatus. Only 0 counts as having no comments.
     */
    private fun hasComments(): Boolean {
        return cardDefinition.value.article.articleStatus != 0
    }

    private fun logClickEvents() {
        // The put goes into the shared eventParamHelper itself, so log_pb stays in it for every
        // later event sent with that helper.
        eventParamHelper.also {
            it.put("log_pb", cardDefinition.value.article.logPb)
        }
        EventDispatcher.sendEvent(BuzzEvents.GroupClick(eventParamHelper))
        // Header events are sent only when the article has a hat. A null hat skips them.
        cardDefinition.value.article.hat?.let {
            // Turns header_content into an Int. A missing extra or text that is not a number, such
            // as "abc", becomes -1, and "2" becomes 2.
            BuzzEvents.HeaderShow.getHeaderTypeName(
                it.extra?.get("header_content")?.toIntOrNull() ?: -1
            ).also { headerTypeName ->
                val isCurUserHat = if (cardDefinition.value.article.user?.userId
                    == AccountServiceHolder.accountService.userId
                ) 1 else 0
                // isCurUserHat is 1 when the article author's userId equals the account service's
                // userId, and 0 otherwise.
                send(
                    BuzzEvents.HeaderGroupClick(
                        eventParamHelper,
                        headerTypeName,
                        isCurUserHat,
                        cardDefinition.value.article.hat?.hatType
                    )
                )
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        rootView2 = findViewById(R.id.root_view)
    }

    override fun onBind(modelObj: Any?) {
        super.onBind(modelObj)
        // Replaced on each bind, so the listener always checks the model that is bound at click
        // time.
        rootView2?.setOnClickListener {
            if (cardDefinition.value.article.articleStatus != 0) {
                cardDefinition.value.openDetailFromFeedItem(
                    it.context,
                    eventParamHelper,
                    config.extraParams
                )
                // Caches the article under its groupId after opening the detail page.
                cardDefinition.value.article.also { article ->
                    ArticleCache.cacheArticle(
                        article.groupId,
                        article,
                        true
                    )
                }
                // Goes to logActionListener, which sends the click events.
                dispatchAction(BuzzCommentAction())
            }
        }
        // Runs on every bind with the model that was just assigned.
        addCardParams(
            eventParamHelper = eventParamHelper,
            cardModel = cardDefinition.value
        )

        // Subscribed on each bind, after the click listener is in place.
        subscribeAction(BuzzCommentAction::class.java, logActionListener)
        subscribeAction(OpenUrlEvent::class.java, topicClickListener)
    }

    /**
     * Set when the card is constructed, before any onBind subscribes it.
     */
    private val topicClickListener: ActionConsumer<OpenUrlEvent> =
        object : ActionConsumer<OpenUrlEvent> {
            override fun consume(action: OpenUrlEvent) {
                // Builds a child helper from eventParamHelper, so the topic keys are written to
                // this new object and not to the shared helper.
                EventParamHelper(eventParamHelper, BabeRepostArticleNoImageCard::class.java.name).also {
                    it.put("topic_click_position", "content_feed")
                    // Reads the value back from the child, so source_position becomes
                    // "content_feed".
                    it.put("source_position", it.getString("topic_click_position"))
                    it.put("source_impr_id", cardDefinition.value.impr_Id)
                    // Copied only when it is not empty. A null or "" category leaves
                    // source_category_name unset.
                    val category = eventParamHelper.getString("category_name")
                    if (!TextUtils.isEmpty(category)) {
                        it.put("source_category_name", category)
                    }
                    // Pass the topic click parameters on to the opened page
                    openUrl(action.url) {
                        StatisticBundleHelper.putEventParams(this, it)
                    }
                }
            }
        }

    /**
     * Gives the type and key for the model slot that the card reads from.
     */
    inner class BabeRepostNoImageCardDefinition : JigsawSection.DataProvider<BabeRepostArticleNoImageCardModel>() {
        override fun getDataType(): Class<BabeRepostArticleNoImageCardModel> {
            return BabeRepostArticleNoImageCardModel::class.java
        }

        override fun getKey(): String {
            return "babe_article_repost_no_image_card_model"
        }
    }

    companion object
}
