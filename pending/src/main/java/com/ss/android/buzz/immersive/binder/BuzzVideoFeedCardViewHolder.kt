/*
 * Builds the presenter tree for one immersive video feed card when the holder is created. The init
 * block first derives a card-level EventParamHelper from the binder's helper. It then creates one
 * child helper per section from that card-level helper, keyed by the section presenter's class
 * name, and adds fixed analytics params to the head, content and action bar helpers. Each section
 * presenter gets its sub-view from the card view, its own helper and a config derived from the
 * shared BuzzVideoCardConfig. The card presenter takes all four sections plus the snap helper and
 * is installed with setPresenter.
 */
package com.ss.android.buzz.immersive.binder

import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.BuzzBaseCardViewHolder
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.videocard.VideoCardContract
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardPresenter
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.buzz.immersive.presenter.BuzzVideoFeedCardPresenter
import com.ss.android.buzz.immersive.presenter.BuzzVideoFeedHeaderPresenter
import com.ss.android.buzz.immersive.presenter.ImmersiveActionBarPresenter
import com.ss.android.buzz.immersive.presenter.ImmersiveContentPresenter
import com.ss.android.buzz.immersive.presenter.ImmersiveVideoPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter
import com.ss.android.framework.statistic.EventParamHelper

class BuzzVideoFeedCardViewHolder(itemView: BuzzVideoFeedCardView, eventParamHelper: EventParamHelper, config: BuzzVideoCardConfig, snapHelper: VideoFeedSnapHelper, feedAnalyser: FeedAnalyser?, analyseEventInfo: AnalyseEventInfo?) : BuzzBaseCardViewHolder<VideoCardModel, VideoCardContract.Presenter, BuzzVideoCardConfig>(itemView, feedAnalyser, analyseEventInfo) {
    init {
        // Every section helper below is created from this card-level helper, not from the binder's
        // helper, so it must be built first.
        val videoCardEventParamHelper = EventParamHelper(eventParamHelper, BuzzVideoCardPresenter::class.java.name)
        val headEventParamHelper = EventParamHelper(videoCardEventParamHelper, BuzzUserHeadPresenter::class.java.name)
            .apply {
                // The head and content sections set enter_profile_click_by to different values, so
                // profile entries from each section carry distinct params.
                this.addParam("enter_profile_click_by", "topic_user_card")
                this.addParam("share_type", "group")
            }
        val contentEventParamHelper = EventParamHelper(videoCardEventParamHelper, BuzzFeedContentPresenter::class.java.name)
            .apply {
                this.addParam("enter_profile_click_by", "topic_rich_content")
            }
        val barEventParamHelper = EventParamHelper(videoCardEventParamHelper, BuzzActionBarPresenter::class.java.name)
            .apply {
                addParam("share_type", "group")
                addParam("like_by", "click_button")
            }
        // The media helper gets no extra params, only its presenter class name.
        val mediaEventParamHelper = EventParamHelper(videoCardEventParamHelper, BuzzVideoMediaPresenter::class.java.name)
        // The same snapHelper instance goes to both the card presenter and the video presenter, so
        // both see one focus position. The action bar uses a hidden action bar config and takes
        // its helper as the last argument, unlike the other sections.
        setPresenter(BuzzVideoFeedCardPresenter(itemView, videoCardEventParamHelper, config, snapHelper,
                BuzzVideoFeedHeaderPresenter(itemView.userHeadView, headEventParamHelper, BuzzCardConfigFactory.createHeadSectionWithMap(config)),
                ImmersiveContentPresenter(itemView.contentView, contentEventParamHelper, BuzzCardConfigFactory.createContentConfig(config)),
                ImmersiveActionBarPresenter(itemView.actionBarView, BuzzCardConfigFactory.createHiddenActionBarConfig(config), barEventParamHelper),
                ImmersiveVideoPresenter(itemView.mediaCoverView, mediaEventParamHelper, BuzzCardConfigFactory.createMediaBaseConfig(config), snapHelper, feedAnalyser, analyseEventInfo, itemView.audioPanelViewPlaceHolder)
        ))
    }
}
