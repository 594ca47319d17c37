/*
 * Binds one podcast feed card: init sets the layout, onViewCreated finds the card view, and onBind
 * wires clicks, adds card parameters to the shared event helper and subscribes two action
 * consumers. The card's data is read through modelKey on each access. A card click, when
 * canAutoPlay holds, opens the detail page, caches the article and dispatches a BuzzCommentAction;
 * actionListener receives that action and reports click events. Tag clicks arrive as OpenUrlEvent
 * and open the URL with tag-specific statistics. bindJigsawData must run before the first click,
 * because onClick reads mConfig.
 */
package com.ss.android.buzz.card.podcastcard.card

import android.text.TextUtils
import android.view.View
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.Hat
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.imagecardv2.card.addCardParams
import com.ss.android.buzz.card.podcastcard.PodCastCardConfig
import com.ss.android.buzz.card.podcastcard.model.PodCastCardItem
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastCardView
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.OpenUrlEvent
import com.ss.android.buzz.util.extensions.openDetailFromFeedItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import id.co.quavinia.R

class PodCastCardViewHolder(val mEventParamHelper: EventParamHelper) :
    JigsawCard() {

    init {
        layoutId = R.layout.buzz_podcast_card_layout
    }

    /**
     * Assigned only in bindJigsawData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mConfig: PodCastCardConfig
    /**
     * Assigned in onViewCreated, so onBind depends on the view having been created first.
     */
    private lateinit var buzzPodCastCardView: BuzzPodCastCardView

    override fun onViewCreated() {
        super.onViewCreated()
        buzzPodCastCardView = findViewById(R.id.buzz_podcast_card)
    }

    /**
     * Supplies the card's PodCastCardItem from the section under a fixed key; getDataType declares
     * the expected type, so value comes back typed.
     */
    inner class PodCastCardModelKey : JigsawSection.DataProvider<PodCastCardItem>() {
        override fun getDataType() = PodCastCardItem::class.java

        override fun getKey(): String {
            return "buzz_podcast_card_bz_card_model"
        }
    }

    val modelKey = PodCastCardModelKey()

    /**
     * Reads modelKey.value on every call rather than caching it, so it always reflects the data
     * currently bound.
     */
    fun getPodCastItem(): PodCastCardItem {
        return modelKey.value
    }

    /**
     * Click reporting happens only when the received action has shouldLog set and canAutoPlay
     * still holds.
     */
    private val actionListener = object : ActionConsumer<BuzzCommentAction> {
        override fun consume(action: BuzzCommentAction) {
            if (action.shouldLog && canAutoPlay()) {
                reportClickEvent()
            }
        }
    }
    /**
     * Builds tag statistics in a separate helper derived from mEventParamHelper, then opens the
     * tag URL with them attached.
     */
    private val tagClickListener = object :ActionConsumer<OpenUrlEvent> {
        override fun consume(action: OpenUrlEvent) {
            val tagEventParamHelper = EventParamHelper(
                mEventParamHelper,
                BuzzArticleTagCellView::class.java.name
            )
            tagEventParamHelper.put("topic_click_position", "content_feed")
            // Copies the value just put, so source_position is always "content_feed".
            tagEventParamHelper.put("source_position", tagEventParamHelper.getString("topic_click_position"))
            tagEventParamHelper.put("source_impr_id", getPodCastItem().impr_Id)

            // Pass the upstream category on as the source category
            val cateName = mEventParamHelper.getString("category_name")
            // TextUtils.isEmpty is also true for null, so a missing or empty category adds no
            // source_category_name.
            if (!TextUtils.isEmpty(cateName)) {
                tagEventParamHelper.put("source_category_name", cateName)
            }
            // The block runs with the outgoing bundle as receiver, which is where the tag
            // parameters are written.
            openUrl(action.url) {
                StatisticBundleHelper.putEventParams(this, tagEventParamHelper)
            }
        }

    }

    /**
     * True for any articleStatus except 0; it gates both the click navigation and the click
     * report.
     */
    private fun canAutoPlay() = getPodCastItem().article.articleStatus != 0

    /**
     * Adds log_pb to the shared helper, so any later event built from it also carries that value.
     */
    private fun reportClickEvent() {
        mEventParamHelper.put(
            "log_pb", getPodCastItem().article.logPb
        )
        EventDispatcher.sendEvent(BuzzEvents.GroupClick(mEventParamHelper))
        val article: ArticleModel = getPodCastItem().article
        if (article.hat != null) {
            val hat: Hat? = article.hat
            // A missing or non-numeric header_content becomes -1; for example "3" gives 3 and
            // "abc" gives -1.
            val headerType: Int = hat?.extra?.get("header_content")?.toIntOrNull() ?: -1
            val headerContent: String = BuzzEvents.HeaderShow.getHeaderTypeName(headerType)
            val userInfo: BuzzUserInfo2? = article.user
            // 1 when the article's author id matches the current account's user id, otherwise 0.
            val isSelf: Int =
                if (userInfo?.userId == AccountServiceHolder.accountService.userId) 1 else 0
            val act: Int? = hat?.hatType
            val event = BuzzEvents.HeaderGroupClick(
                mEventParamHelper, headerContent = headerContent,
                isSelf = isSelf, headerType = act
            )
            event.send()
        }
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // The listener is set again on each bind. The article is cached by groupId before
        // BuzzCommentAction is dispatched, and the dispatch is what triggers reporting through
        // actionListener.
        buzzPodCastCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (canAutoPlay()) {
                    getPodCastItem().openDetailFromFeedItem(
                        buzzPodCastCardView.context,
                        mEventParamHelper,
                        mConfig.extraParams
                    )
                    val article = getPodCastItem().article
                    ArticleCache.cacheArticle(article.groupId, article, true)
                    dispatchAction(BuzzCommentAction())
                }
            }
        })
        // Adds the card's parameters to mEventParamHelper at bind time, before any click event is
        // built from it.
        addCardParams(
            mEventParamHelper,
            getPodCastItem()
        )
        // Subscribes on every bind; these consumers handle the card click and tag click events.
        subscribeAction(BuzzCommentAction::class.java, actionListener)
        subscribeAction(OpenUrlEvent::class.java, tagClickListener)
    }
    /**
     * Stores the config whose extraParams are passed when the detail page opens.
     */
    fun bindJigsawData(config: PodCastCardConfig) {
        mConfig = config
    }

}
