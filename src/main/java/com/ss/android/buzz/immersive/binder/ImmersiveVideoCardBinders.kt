/*
 * Builds the dark immersive video card for each VideoCardModel and binds it section by section.
 * The binder inflates layout n2 and gives each holder the card config, the snap helper and the
 * binder's analyseManager and analyseGroup. Each holder builds four presenters once, in its init
 * block: head, text, video and action bar. On every bind, each presenter gets its part of the
 * model. The holder's attach and detach calls resume and stop the video. Its recycle call resets
 * the head and text and refreshes the action bar.
 */
package com.ss.android.buzz.immersive.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.buzz.immersive.presenter.ImmersiveActionBarPresenter
import com.ss.android.buzz.immersive.presenter.ImmersiveContentPresenter
import com.ss.android.buzz.immersive.presenter.ImmersiveVideoPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The immersive feeds' video card binder: the dark card (layout n2) for each video card, its video paged by the
 * feed's snap helper.
 */
class BuzzVideoFeedCardBinder(
    val config: BuzzVideoCardConfig,
    val mEventParamHelper: EventParamHelper,
    val snapHelper: VideoFeedSnapHelper
) : FeedImpressionItemViewBinderV1<VideoCardModel, BuzzVideoFeedCardHolder>() {
    /**
     * Each call inflates a new card view. The cast needs the root of layout n2 to be a
     * BuzzVideoFeedCardView; any other root throws a ClassCastException here.
     */
    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzVideoFeedCardHolder {
        // The page's activity inflates the card, as the feed's video card binder does.
        val cardView = (config.fragment?.activity?.layoutInflater ?: inflater).inflate(R.layout.n2, parent, false) as BuzzVideoFeedCardView
        // One child helper per holder, named after this binder. The holder chains every section's
        // helper from it, so all four sections share its parameters.
        val eventParamHelper = EventParamHelper(mEventParamHelper, BuzzVideoFeedCardBinder::class.java.name)
        return BuzzVideoFeedCardHolder(cardView, eventParamHelper, config, snapHelper, analyseManager, analyseGroup)
    }

    override fun bindHolder(holder: BuzzVideoFeedCardHolder, item: VideoCardModel) {
        // The base impression binder's own binding runs first. Only then are the holder's sections
        // filled.
        super.bindHolder(holder, item)
        holder.bind(item)
    }
}

/** The vertical page shows the same dark card. */
typealias BuzzVideoFeedVerticalCardBinder = BuzzVideoFeedCardBinder

/**
 * A dark card's row: the immersive presenters of its head, text, video and action bar over the card view's
 * sections, each under its own event parameters (as the card's sections chain them).
 */
class BuzzVideoFeedCardHolder(
    private val cardView: BuzzVideoFeedCardView,
    eventParamHelper: EventParamHelper,
    config: BuzzVideoCardConfig,
    snapHelper: VideoFeedSnapHelper,
    feedAnalyser: FeedAnalyser?,
    analyseEventInfo: AnalyseEventInfo?
) : FeedViewHolder<VideoCardModel>(cardView) {
    private val headPresenter: BuzzUserHeadPresenter
    private val contentPresenter: ImmersiveContentPresenter
    private val actionBarPresenter: ImmersiveActionBarPresenter
    private val videoPresenter: ImmersiveVideoPresenter

    init {
        // Each section gets its own child helper with extra parameters. The head and the action
        // bar both log share_type as group, but only the head adds the profile entry source
        // topic_user_card.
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
        val mediaHelper = EventParamHelper(eventParamHelper, BuzzVideoMediaPresenter::class.java.name)
        // The head's dark theme, as the media viewer's dark head is set.
        cardView.userHeadView.setTheme(1)
        // The presenters are built after the dark theme is set on the head view. Each one takes a
        // section config that the factory derives from the same card config.
        headPresenter = BuzzUserHeadPresenter(cardView.userHeadView, headHelper, BuzzCardConfigFactory.createHeadSectionWithMap(config))
        contentPresenter = ImmersiveContentPresenter(cardView.contentView, contentHelper, BuzzCardConfigFactory.createContentConfig(config))
        actionBarPresenter = ImmersiveActionBarPresenter(cardView.actionBarView, BuzzCardConfigFactory.createShareActionBarConfig(config), barHelper)
        videoPresenter = ImmersiveVideoPresenter(
            cardView.mediaCoverView, mediaHelper, BuzzCardConfigFactory.createTitledMediaConfig(config), snapHelper,
            feedAnalyser, analyseEventInfo, cardView.audioPanelViewPlaceHolder
        )
    }

    fun bind(item: VideoCardModel) {
        // showHead is assigned again on every bind because holders are reused across items. A
        // model whose user or userId is null hides the head. The value is set before refreshData
        // and render run.
        headPresenter.headConfig.showHead = item.headModel.user?.userId != null
        headPresenter.refreshData(item.headModel)
        headPresenter.render()
        contentPresenter.bindModel(item.contentModel)
        // The video presenter gets only the model's video media part. Playback paging comes from
        // the snap helper it was given at construction.
        videoPresenter.bindModel(item.videoMediaModel)
        actionBarPresenter.restoreState(item.feedActionModel)
        actionBarPresenter.reset()
    }

    override fun onAttach() {
        // Attaching the row resumes the video presenter. Detaching stops it, so a card scrolled
        // off the list stops its page's playback.
        videoPresenter.onHostResume()
    }

    override fun onDetach() {
        videoPresenter.onPageStop()
    }

    override fun onRecycle() {
        // Recycling resets only the head and the text. The action bar is refreshed rather than
        // reset. The video presenter is left as it is; its stop comes from onDetach.
        headPresenter.reset()
        contentPresenter.reset()
        actionBarPresenter.refresh()
    }
}
