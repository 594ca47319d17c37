/*
 * Builds repost article cards for the feed: createCard makes the card with its own child event
 * helper, and setCardListener adds the user head, repost content and action bar sections in that
 * order. Four renderers registered in init each match a card or section class and copy the model,
 * or a part of it, into that target on bind. The user head and action bar sections get child
 * helpers with their own share and click params, and their configs come from the shared
 * RepostCardConfig.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage.repost

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.card.babe.articlecard.rightimage.section.RepostRightImageSection
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.card.imagecardv2.section.ActionBarSection as BuzzActionBarSection
import com.ss.android.buzz.card.imagecardv2.section.UserHeadSection as BuzzCardUserHeadSection
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(value = BabeCardComponent::class)
class BabeRepostArticleRightImageCardBinder(config: RepostCardConfig, mEventParamHelper: EventParamHelper)
    : FeedImpressionItemViewBinderV2<RepostArticleCardModel>() {
    private val eventParamHelper = mEventParamHelper
    private val cardConfig = config
    init {
        // Each renderer is matched to its target through getSectionClass; the card itself is
        // handled by RepostCardBinder, the same way as a section.
        addParser(UserHeadSectionBinder())
        addParser(RepostCardBinder())
        addParser(RepostSectionBinder())
        addParser(ActionBarSectionBinder())
    }

    /**
     * Adds the user head, repost content and action bar sections.
     */
    override fun setCardListener(jigsawCard: JigsawCard) {
        // Add user head section
        jigsawCard.addSection(createUserHeadSection(jigsawCard.requireContext(), eventParamHelper))

        // Unlike the other two sections, the repost section gets the parent helper itself rather
        // than a child of it.
        jigsawCard.addSection(RepostRightImageSection(jigsawCard.requireContext(), eventParamHelper))

        // Add action bar section
        jigsawCard.addSection(createActionBarSection(jigsawCard.requireContext(), eventParamHelper))
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // The card shares this binder's config and gets its own child of the event helper.
        // Inflater and parent are set before it is returned.
        return BabeRepostArticleRightImageCard(
            cardConfig,
            EventParamHelper(eventParamHelper, BabeRepostArticleRightImageCard::class.java.name)
        ).also {
            it.inflater = inflater
            it.parent = parent
        }
    }

    private fun createUserHeadSection(
        ctx: Context,
        parentHelper: EventParamHelper
    ): BuzzCardUserHeadSection {
        val head = BuzzCardUserHeadSection(ctx)
        // Params added to this child stay with the user head section's events and do not reach the
        // parent helper.
        val helper = EventParamHelper(parentHelper, BuzzCardUserHeadSection::class.java.name)
        helper.addParam("enter_profile_click_by", "topic_user_card")
        helper.addParam("share_type", "group")
        head.eventParamHelper = helper
        // The head config is derived from the same card config the card itself holds.
        head.headConfig = BuzzCardConfigFactory.createHeadSectionWithFlag(cardConfig)
        return head
    }

    private fun createActionBarSection(
        ctx: Context,
        parentHelper: EventParamHelper
    ): BuzzActionBarSection {
        // Despite the name, head holds the action bar section.
        val head = BuzzActionBarSection(ctx)
        val helper = EventParamHelper(parentHelper, BuzzActionBarSection::class.java.name)
        helper.addParam("share_type", "group")
        helper.addParam("like_by", "click_button")
        head.setEventParamHelper(helper)
        head.setActionBarConfig(BuzzCardConfigFactory.createShareActionBarConfig(cardConfig))
        // The style is taken unchanged from the card config, while the bar config is built by the
        // factory.
        head.setActionBarStyle(cardConfig.actionBarStyle)
        return head
    }

    class UserHeadSectionBinder : CardRenderer<RepostArticleCardModel, BuzzCardUserHeadSection> {
        override fun getSectionClass(): Class<BuzzCardUserHeadSection> {
            return BuzzCardUserHeadSection::class.java
        }

        override fun bind(source: RepostArticleCardModel, section: BuzzCardUserHeadSection) {
            // getHeadModel reads a lateinit field, so this throws if initModels has not run on the
            // model.
            section.headInfoBinding.value = source.getHeadModel()
        }
    }

    class ActionBarSectionBinder : CardRenderer<RepostArticleCardModel, BuzzActionBarSection> {
        override fun getSectionClass(): Class<BuzzActionBarSection> {
            return BuzzActionBarSection::class.java
        }

        override fun bind(source: RepostArticleCardModel, section: BuzzActionBarSection) {
            // Same precondition as the head renderer: initModels must have set the action model.
            section.actionBarState.value = source.getFeedActionModel()
        }
    }

    class RepostSectionBinder : CardRenderer<RepostArticleCardModel, RepostRightImageSection> {
        override fun getSectionClass(): Class<RepostRightImageSection> {
            return RepostRightImageSection::class.java
        }

        override fun bind(source: RepostArticleCardModel, sectionRepost: RepostRightImageSection) {
            // The section gets the whole model and picks out the article and content model itself
            // in onBind.
            sectionRepost.modelHolder.value = source
        }
    }

    class RepostCardBinder : CardRenderer<RepostArticleCardModel, BabeRepostArticleRightImageCard> {
        override fun getSectionClass(): Class<BabeRepostArticleRightImageCard> {
            return BabeRepostArticleRightImageCard::class.java
        }

        override fun bind(source: RepostArticleCardModel, section: BabeRepostArticleRightImageCard) {
            // Fills the card's modelHolder, which its click handler, hasComments and event logging
            // all read.
            section.modelHolder.value = source
        }
    }
}
