/*
 * Wires an image-and-text feed card: the constructor builds each section presenter and hands them
 * all to one BuzzImageTextCardPresenter stored in mPresenter. Event parameters form a tree of
 * EventParamHelper objects. A card-level helper is derived from the caller's helper, and each
 * section helper is derived from that card helper, tagged with a presenter class name and a few
 * fixed params. The action bar is attached first. Then the header, action bar and image-cover
 * presenters are built against views taken from the card view.
 */
package com.ss.android.buzz.card.imagetextcard.view

import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.BuzzActionBarAttacher
import com.ss.android.buzz.card.BuzzBaseCardViewHolder
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.imagecard.presenter.BuzzImageTextCardConfig
import com.ss.android.buzz.card.imagecard.presenter.BuzzImageTextCardPresenter
import com.ss.android.buzz.card.imagetextcard.ImageTextCard
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.fans.BuzzFansBroadcastPresenter
import com.ss.android.buzz.section.fans.FansModel
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.head.warning.WarningTipsConfig
import com.ss.android.buzz.section.head.warning.WarningTipsPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.mediacover.presenter.ImageCoverPresenter2
import com.ss.android.buzz.section.mediacover.presenter.ImageMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter2
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Nullable feedAnalyse and analyseParams pass unchanged to both image-cover presenters. config
 * supplies the action bar style, the fans model user id and every config built by
 * BuzzCardConfigFactory.
 */
class ImageTextCardController(
    itemView: BuzzImageTextCardView,
    eventParamHelper: EventParamHelper,
    config: BuzzImageTextCardConfig,
    feedAnalyse: FeedAnalyser?,
    analyseParams: AnalyseEventInfo?
) : BuzzBaseCardViewHolder<ImageTextCardModel, ImageTextCard.ImageTextCardConfig, BuzzImageTextCardConfig>(
    itemView
) {

    init {
        // This is the root of the helper tree: each section helper below is built from this one,
        // not directly from the caller's eventParamHelper.
        val cardEpHelper = EventParamHelper(
            eventParamHelper,
            BuzzImageTextCardPresenter::class.java.name
        )

        val userHeadEpHelper = EventParamHelper(
            cardEpHelper,
            BuzzUserHeadPresenter::class.java.name
        ).apply {
            // Head clicks report "topic_user_card" under this key, while the content helper below
            // reports "topic_rich_content" under the same key.
            putParam("enter_profile_click_by", "topic_user_card")
            putParam("share_type", "group")
        }

        val contentEpHelper = EventParamHelper(
            cardEpHelper,
            BuzzFeedContentPresenter::class.java.name
        ).apply {
            putParam("enter_profile_click_by", "topic_rich_content")
        }

        val actionBarEpHelper = EventParamHelper(
            cardEpHelper,
            BuzzActionBarPresenter::class.java.name
        ).apply {
            putParam("share_type", "group")
            putParam("like_by", "click_button")
        }

        // Only the repost cover presenter uses this helper; the main image cover presenter takes
        // contentEpHelper instead.
        val cardPhotoCoverEpHelper = EventParamHelper(
            cardEpHelper,
            MediaCoverPresenter2::class.java.name
        )

        // action bar
        BuzzActionBarAttacher.addActionBar(itemView.getActionBarContainer(), config.actionBarStyle)

        // header sections
        val card = itemView
        val container = itemView
        val warningTipsConfig = WarningTipsConfig("")
        // container is the card view itself, so the warning tips and fans broadcast presenters
        // both bind to the whole card; the fans model carries config.userId.
        val warningPresenter = WarningTipsPresenter(container, warningTipsConfig)
        val fansPresenter = BuzzFansBroadcastPresenter(container, FansModel(config.userId))
        val IBuzzHeadView = itemView.getUserHeadView()
        val HeadSectionCfg = BuzzCardConfigFactory.createHeadSectionWithFlag(config)
        val headPresenter = BuzzUserHeadPresenter(IBuzzHeadView, userHeadEpHelper, HeadSectionCfg)

        // action bar presenter
        val ITEMStyleConfig = BuzzCardConfigFactory.createShareActionBarConfig(config)
        val actionBarPresenter = BuzzActionBarPresenter(itemView.actionBarView, ITEMStyleConfig, actionBarEpHelper)

        // image covers
        val cardImageConfig = BuzzCardConfigFactory.createMediaGridConfig(config)
        // Both cover presenters get RichSpanTextView.defaultWidth() as their width rather than a
        // measured card width.
        val cardImageWidth = RichSpanTextView.defaultWidth()
        val cardPresenter = ImageCoverPresenter2(itemView.imageCoverContainer, contentEpHelper, cardImageConfig, feedAnalyse, analyseParams, cardImageWidth)

        val cardRepostMediaConfig = BuzzCardConfigFactory.createMediaPagerConfig(config)

        val cardRepostMediaWidth = RichSpanTextView.defaultWidth()
        val cardRepostPresenter = ImageMediaCoverPresenter(itemView.imageCoverRepostContainer, cardPhotoCoverEpHelper, cardRepostMediaConfig, feedAnalyse, analyseParams, cardRepostMediaWidth)

        // Every sub-presenter built above is passed in here, and this assignment to the inherited
        // mPresenter is the only place this class sets the card presenter.
        mPresenter = BuzzImageTextCardPresenter(
            card,
            config,
            cardEpHelper,
            warningPresenter,
            fansPresenter,
            contentEpHelper,
            headPresenter,
            actionBarPresenter,
            cardPresenter,
            cardRepostPresenter
        )

    }

}
