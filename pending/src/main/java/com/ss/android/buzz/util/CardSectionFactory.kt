/*
 * Fills a JigsawCard with a fixed sequence of feed sections built from the card's context, the
 * card config, the feed context and an event param helper. bindCardSections drives the private
 * builders and adds each result to the card, letting the caller's block add its own sections
 * midway. The user head, content and action bar sections each get a fresh EventParamHelper built
 * from the caller's helper plus their own class name, while the hot comment card and fast comment
 * section take the caller's helper as is.
 */
package com.ss.android.buzz.util

import android.content.Context
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.android.feed.getComponentActionDispatcher
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.comment.section.HotCommentCard
import com.ss.android.buzz.card.imagecardv2.section.BuzzActionBarSection
import com.ss.android.buzz.card.imagecardv2.section.BuzzCardContentSection
import com.ss.android.buzz.card.imagecardv2.section.BuzzCardUserHeadSection
import com.ss.android.buzz.card.imagecardv2.section.FansBroadcastSection
import com.ss.android.buzz.card.imagecardv2.section.FastCommentSection
import com.ss.android.buzz.card.imagecardv2.section.WarningSection
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.section.interactionbar.helper.FastCommentBoxHelper
import com.ss.android.framework.statistic.EventParamHelper

object CardSectionFactory {

    /**
     * The content section's derived helper gets no extra params.
     */
    private fun createContentSection(context: Context, paramHelper: EventParamHelper): BuzzCardContentSection {
        val section = BuzzCardContentSection(context)
        section.setCardContext(EventParamHelper(paramHelper, BuzzCardContentSection::class.java.name))
        return section
    }

    /**
     * Returns a FansBroadcastSection whose only setup is the config's category.
     */
    private fun <Config : FeedCardConfig> createImageSection(config: Config, context: Context): FansBroadcastSection {
        val section = FansBroadcastSection(context)
        section.setCategory(config.category)
        return section
    }

    /**
     * Besides the caller's helper, the card also receives the feed context.
     */
    private fun createCommentSection(feedContext: FeedContext, context: Context, paramHelper: EventParamHelper): HotCommentCard {
        val card = HotCommentCard(context)
        card.setCardContext(paramHelper)
        card.setFeedContext(feedContext)
        return card
    }

    private fun <Config : FeedCardConfig> createActionBarSection(
        config: Config,
        context: Context,
        paramHelper: EventParamHelper
    ): BuzzActionBarSection {
        val section = BuzzActionBarSection(context)
        val cardEventHelper = EventParamHelper(paramHelper, BuzzActionBarSection::class.java.name)
        // These two params go on the action bar's own helper; its jigsaw data comes from the share
        // action bar config built from config, and its style from config.actionBarStyle.
        cardEventHelper.putParam("share_type", "group")
        cardEventHelper.putParam("like_by", "click_button")
        section.setCardContext(cardEventHelper)
        section.bindJigsawData(BuzzCardConfigFactory.createShareActionBarConfig(config))
        section.setActionBarStyle(config.actionBarStyle)
        return section
    }

    private fun <Config : FeedCardConfig> createUserHeadSection(config: Config, context: Context, paramHelper: EventParamHelper): BuzzCardUserHeadSection {
        val section = BuzzCardUserHeadSection(context)
        val userHeadParamHelper = EventParamHelper(paramHelper, BuzzCardUserHeadSection::class.java.name)
        // The user head's own helper carries these two params, and its data comes from
        // BuzzCardConfigFactory.createHeadSection.
        userHeadParamHelper.putParam("enter_profile_click_by", "topic_user_card")
        userHeadParamHelper.putParam("share_type", "group")
        section.setCardContext(userHeadParamHelper)
        section.bindJigsawData(BuzzCardConfigFactory.createHeadSection(config))
        return section
    }

    /**
     * Order of adds: warning, fans broadcast, user head, then anything block adds on the card,
     * then content, action bar, hot comment and, last, fast comment when allowed. Each section
     * gets its context from requireContext on the card.
     */
    fun <Card : JigsawCard, Config : FeedCardConfig> bindCardSections(
        jigsawCard: Card,
        config: Config,
        feedContext: FeedContext,
        eventParamHelper: EventParamHelper,
        block: Card.() -> Unit
    ) {
        jigsawCard.addSection(WarningSection(jigsawCard.requireContext()))
        jigsawCard.addSection(createImageSection(config, jigsawCard.requireContext()))
        jigsawCard.addSection(createUserHeadSection(config, jigsawCard.requireContext(), eventParamHelper))
        jigsawCard.block()
        jigsawCard.addSection(createContentSection(jigsawCard.requireContext(), eventParamHelper))
        jigsawCard.addSection(createActionBarSection(config, jigsawCard.requireContext(), eventParamHelper))
        jigsawCard.addSection(createCommentSection(feedContext, jigsawCard.requireContext(), eventParamHelper))
        // The fast comment box is added only for categories FastCommentBoxHelper accepts;
        // config.itemStateOwner is passed when it is an AbsRecycleViewItemStateOwner, else null.
        if (FastCommentBoxHelper.isChannelSupported(config.category)) {
            val lifeCycleOwner = config.itemStateOwner
            jigsawCard.addSection(
                FastCommentSection(
                    jigsawCard.requireContext(),
                    eventParamHelper,
                    feedContext.getComponentActionDispatcher(),
                    lifeCycleOwner as? AbsRecycleViewItemStateOwner
                )
            )
        }
    }
}
