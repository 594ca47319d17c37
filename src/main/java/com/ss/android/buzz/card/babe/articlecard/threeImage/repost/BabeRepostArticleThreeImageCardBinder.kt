/*
 * Renders a repost of a three-image article. The card is assembled from three sections: user head,
 * repost body and action bar. createCard builds the card with the shared config and a child
 * EventParamHelper. setCardListener then adds the sections, and the four renderers copy parts of a
 * RepostArticleThreeImageModel into whichever section or card matches their getSectionClass. Each
 * added section receives a helper derived from the binder's helper, not from the card's helper.
 */
package com.ss.android.buzz.card.babe.articlecard.threeImage.repost

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.card.babe.articlecard.threeImage.section.RepostThreeImageSection
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.card.imagecardv2.section.ActionBarSection
import com.ss.android.buzz.card.imagecardv2.section.UserHeadSection
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(value = BabeCardComponent::class)
class BabeRepostArticleThreeImageCardBinder(
    private val config: BabeRepostArticleThreeImageConfig,
    private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV2<RepostArticleThreeImageModel>() {

    /**
     * Each renderer is matched to a target by its getSectionClass. The card itself is one of those
     * targets, through RepostThreeImageCardBinding.
     */
    init {
        addRenderer(UserHeadSectionBinding())
        addRenderer(RepostThreeImageSectionBinding())
        addRenderer(RepostThreeImageCardBinding())
        addRenderer(ActionBarSectionBinding())
    }

    // Adds the user head, repost body and action bar sections to the card.
    override fun setCardListener(jigsawCard: JigsawCard) {
        // Every section is built with the card's context. The repost body section receives the
        // binder's helper unwrapped, while the head and action bar sections wrap it in their own
        // named child helpers.
        jigsawCard.run {
            addSection(createUserHeadSection(requireContext(), mEventParamHelper))
            addSection(RepostThreeImageSection(requireContext(), mEventParamHelper))
            addSection(createActionBarSection(requireContext(), mEventParamHelper))
        }
    }

    /**
     * The card's child helper is named with the card class. The config passed here is the same one
     * that shapes the head and action bar sections.
     */
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return RepostArticleThreeImageCard(
            config, EventParamHelper(mEventParamHelper, RepostArticleThreeImageCard::class.java.name)
        ).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

    /**
     * Tags profile entries from this head as topic_user_card and marks shares as group shares.
     */
    private fun createUserHeadSection(context: Context, eventParamHelper: EventParamHelper): UserHeadSection {
        return UserHeadSection(context).apply {
            this.eventParamHelper = EventParamHelper(eventParamHelper, UserHeadSection::class.java.name).apply {
                put("enter_profile_click_by", "topic_user_card")
                put("share_type", "group")
            }
            // The head look is derived from the binder's config through BuzzCardConfigFactory.
            headConfig = BuzzCardConfigFactory.createHeadSectionWithFlag(config)
        }
    }

    /**
     * Marks shares as group shares and likes as button clicks. The share config and the bar style
     * both come from config.
     */
    private fun createActionBarSection(context: Context, eventParamHelper: EventParamHelper): ActionBarSection {
        return ActionBarSection(context).apply {
            setEventParamHelper(EventParamHelper(eventParamHelper, ActionBarSection::class.java.name).apply {
                put("share_type", "group")
                put("like_by", "click_button")
            })
            setActionBarConfig(BuzzCardConfigFactory.createShareActionBarConfig(config))
            setActionBarStyle(config.actionBarStyle)
        }
    }


    /**
     * Copies interactionModel into the action bar state. That value is null when the model's
     * initModels has not set it.
     */
    class ActionBarSectionBinding : CardRenderer<RepostArticleThreeImageModel, ActionBarSection> {
        override fun getSectionClass(): Class<ActionBarSection> =
            ActionBarSection::class.java

        override fun bind(source: RepostArticleThreeImageModel, section: ActionBarSection) {
            section.actionBarState.value = source.interactionModel
        }
    }

    /**
     * Passes the model's head info to the user head section's binding.
     */
    class UserHeadSectionBinding : CardRenderer<RepostArticleThreeImageModel, UserHeadSection> {
        override fun getSectionClass(): Class<UserHeadSection> =
            UserHeadSection::class.java

        override fun bind(source: RepostArticleThreeImageModel, section: UserHeadSection) {
            section.headInfoBinding.value = source.headModel
        }
    }

    /**
     * Gives the card itself the full model.
     */
    class RepostThreeImageCardBinding : CardRenderer<RepostArticleThreeImageModel, RepostArticleThreeImageCard> {
        override fun getSectionClass(): Class<RepostArticleThreeImageCard> =
            RepostArticleThreeImageCard::class.java

        override fun bind(source: RepostArticleThreeImageModel, card: RepostArticleThreeImageCard) {
            card.modelHolder.value = source
        }
    }

    /**
     * Gives the repost body section the full model. The section reads the article and contentModel
     * from it during onBind.
     */
    class RepostThreeImageSectionBinding : CardRenderer<RepostArticleThreeImageModel, RepostThreeImageSection> {
        override fun getSectionClass(): Class<RepostThreeImageSection> =
            RepostThreeImageSection::class.java

        override fun bind(source: RepostArticleThreeImageModel, section: RepostThreeImageSection) {
            section.modelHolder.value = source
        }
    }
}
