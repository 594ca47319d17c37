/*
 * Builds all five section presenters once, in init, and reuses them for every card the row shows.
 * Each presenter gets its own EventParamHelper layered on the holder's helper with that section's
 * extra params, except that the video and repost presenters share one. bind must precede onAttach,
 * because onAttach picks the presenter to resume from the visibility bind set, and openDetail does
 * nothing until bind has stored a model.
 */
package com.ss.android.buzz.card.videocard.view

import android.view.View
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.addActionBar
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter3
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.util.extensions.openDetailFromFeedItem
import com.ss.android.framework.statistic.EventParamHelper

/**
 * A video card's row: the presenters of its head, text, video and action bar over the card view's
 * sections. bind hands each the part of the card's model that it shows (a repost: the reposted
 * post's video); the video is resumed and stopped with the row's attach and detach. A tap on the
 * card or its text opens the post's detail page (the cover's tap plays the video).
 */
class VideoCardHolder(
    private val cardView: BuzzVideoCardView,
    private val eventParamHelper: EventParamHelper,
    private val config: BuzzVideoCardConfig,
    feedAnalyser: FeedAnalyser?,
    analyseEventInfo: AnalyseEventInfo?
) : FeedViewHolder<VideoCardModel>(cardView) {
    private val headPresenter: BuzzUserHeadPresenter
    private val contentPresenter: BuzzFeedContentPresenter
    private val mediaPresenter: BuzzVideoMediaPresenter
    private val repostPresenter: MediaCoverPresenter3
    private val actionBarPresenter: BuzzActionBarPresenter
    /**
     * Set by bind and read by openDetail; null before the first bind.
     */
    private var model: VideoCardModel? = null
    /**
     * One observer for the text section: comment actions open the detail page, and every other
     * section action is ignored.
     */
    private val contentObserver = object : ActionObserver<BuzzSectionAction> {
        override fun onAction(action: BuzzSectionAction) {
            if (action is BuzzCommentAction) openDetail()
        }
    }

    init {
        val headHelper = EventParamHelper(eventParamHelper, BuzzUserHeadPresenter::class.java.name).apply {
            addParam("enter_profile_click_by", "topic_user_card")
            addParam("share_type", "group")
        }
        val contentHelper = EventParamHelper(eventParamHelper, BuzzFeedContentPresenter::class.java.name).apply {
            addParam("enter_profile_click_by", "topic_rich_content")
        }
        val barHelper = EventParamHelper(eventParamHelper, BuzzActionBarPresenter::class.java.name).apply {
            addParam("share_type", "group")
            addParam("like_by", "click_button")
        }
        // Shared by the video and repost presenters, so both send events under the video
        // presenter's class name.
        val mediaHelper = EventParamHelper(eventParamHelper, BuzzVideoMediaPresenter::class.java.name)
        headPresenter = BuzzUserHeadPresenter(cardView.headView, headHelper, BuzzCardConfigFactory.createHeadSectionWithFlag(config))
        contentPresenter = BuzzFeedContentPresenter(cardView.contentView, contentHelper, BuzzCardConfigFactory.createContentConfig(config))
        mediaPresenter = BuzzVideoMediaPresenter(
            cardView.context, cardView.mediaView, mediaHelper, BuzzCardConfigFactory.createTitledMediaConfig(config),
            feedAnalyser, analyseEventInfo
        )
        repostPresenter = MediaCoverPresenter3(
            cardView.repostView, mediaHelper, BuzzCardConfigFactory.createTitledHeadMediaConfig(config), feedAnalyser, analyseEventInfo
        )
        // Must come before the lookup below: the action bar view is searched for inside this
        // container, and the cast throws when no view with that id is there.
        addActionBar(cardView.actionBarContainer, config.actionBarStyle)
        actionBarPresenter = BuzzActionBarPresenter(
            cardView.actionBarContainer.findViewById<View>(AbsBuzzActionBarView.viewActionId) as IBuzzActionBarContract.ActionBarView,
            BuzzCardConfigFactory.createShareActionBarConfig(config),
            barHelper
        )
        // A tap anywhere on the card not taken by a child view opens the detail page through the
        // same path as a comment action.
        cardView.setOnClickListener { openDetail() }
    }

    /** Posts whose article status is 0 open no detail. */
    private fun openDetail() {
        val item = model ?: return
        if (item.article.articleStatus != 0) {
            // The article is stored under its group id before the detail page opens, with the same
            // extra params the config carries.
            ArticleCache.cacheArticle(item.article.groupId, item.article, true)
            item.openDetailFromFeedItem(cardView.context, eventParamHelper, config.extraParams)
        }
    }

    fun bind(item: VideoCardModel) {
        model = item
        // Set before render so the head is hidden when the author has no user id.
        headPresenter.headConfig.showHead = item.headModel.user?.userId != null
        headPresenter.refreshData(item.headModel)
        headPresenter.render()
        contentPresenter.bindModel(item.contentModel)
        // Runs on every bind, with the same observer instance each time.
        contentPresenter.addObserver(contentObserver)
        // A repost shows the reposted post's video in place of the card's own.
        val cover = item.coverModel
        // For example, a card with no cover model shows mediaView, hides repostView and binds
        // videoMediaModel; a card with one does the reverse and binds the cover instead.
        cardView.mediaView.visibility = if (cover == null) View.VISIBLE else View.GONE
        cardView.repostView.visibility = if (cover == null) View.GONE else View.VISIBLE
        if (cover == null) mediaPresenter.bindModel(item.videoMediaModel) else repostPresenter.bindModel(cover)
        actionBarPresenter.restoreState(item.feedActionModel)
        actionBarPresenter.reset()
    }

    override fun onAttach() {
        // Only the presenter whose view bind left visible is resumed.
        if (cardView.repostView.visibility == View.VISIBLE) repostPresenter.onHostResume() else mediaPresenter.onHostResume()
    }

    override fun onDetach() {
        // Both presenters are stopped, whichever one is showing.
        mediaPresenter.onPageStop()
        repostPresenter.onPageStop()
    }

    override fun onRecycle() {
        // Recycling clears head and content but only refreshes the action bar; the next bind
        // restores its state.
        headPresenter.reset()
        contentPresenter.reset()
        actionBarPresenter.refresh()
    }
}
