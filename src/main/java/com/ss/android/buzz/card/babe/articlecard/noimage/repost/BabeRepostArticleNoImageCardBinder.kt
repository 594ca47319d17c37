/*
 * Assembles a repost card for an article without images from three sections: a user head, the
 * repost body and an action bar. setCardListener adds the sections to a card, createCard builds
 * the card itself, and the four renderers registered in init each copy the matching part of a
 * BabeRepostArticleNoImageCardModel into one section or into the card.
 * BabeRepostArticleNoImageConfig supplies the head settings, the share action bar settings and the
 * action bar style. Each section and the card get their own child EventParamHelper tagged with
 * their class name.
 */
package com.ss.android.buzz.card.babe.articlecard.noimage.repost

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.card.babe.articlecard.noimage.repostsection.ArticleRepostNoImageSection
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.card.imagecardv2.section.ActionBarSection as BuzzActionBarSection
import com.ss.android.buzz.card.imagecardv2.section.UserHeadSection as BuzzCardUserHeadSection
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(
        value = BabeCardComponent::class
)
class BabeRepostArticleNoImageCardBinder(
        private val config: BabeRepostArticleNoImageConfig,
        private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV2<BabeRepostArticleNoImageCardModel>() {
    class UserHeadBinding : CardRenderer<BabeRepostArticleNoImageCardModel, BuzzCardUserHeadSection> {
        override fun getSectionClass(): Class<out BuzzCardUserHeadSection> {
            return BuzzCardUserHeadSection::class.java
        }

        override fun bind(source: BabeRepostArticleNoImageCardModel, section: BuzzCardUserHeadSection) {
            // Only the head sub-model is passed, so the section never sees the rest of the card
            // model.
            section.headInfoBinding.value = source.headModel
        }
    }

    class RepostCardBinding : CardRenderer<BabeRepostArticleNoImageCardModel, BabeRepostArticleNoImageCard> {
        override fun getSectionClass(): Class<out BabeRepostArticleNoImageCard> {
            return BabeRepostArticleNoImageCard::class.java
        }

        override fun bind(source: BabeRepostArticleNoImageCardModel, section: BabeRepostArticleNoImageCard) {
            // The card itself receives the whole model through cardDefinition.
            section.cardDefinition.value = source
        }
    }

    class ArticleNoImageSectionBinding : CardRenderer<BabeRepostArticleNoImageCardModel, ArticleRepostNoImageSection> {
        override fun getSectionClass(): Class<out ArticleRepostNoImageSection> {
            return ArticleRepostNoImageSection::class.java
        }

        override fun bind(source: BabeRepostArticleNoImageCardModel, section: ArticleRepostNoImageSection) {
            // The repost body also gets the whole model, because it reads both the article and
            // contentModel from it.
            section.modelKey.value = source
        }
    }

    class ActionBarBinding : CardRenderer<BabeRepostArticleNoImageCardModel, BuzzActionBarSection> {
        override fun getSectionClass(): Class<out BuzzActionBarSection> {
            return BuzzActionBarSection::class.java
        }

        override fun bind(source: BabeRepostArticleNoImageCardModel, section: BuzzActionBarSection) {
            // Only feedActionModel reaches the action bar section.
            section.actionBarState.value = source.feedActionModel
        }
    }

    /**
     * Sections are added in the order head, repost body, action bar. Their helpers derive from the
     * binder's mEventParamHelper, not from the child helper made for the card in createCard.
     */
    override fun setCardListener(jigsawCard: JigsawCard) {
        with(jigsawCard){
            addSection(createUserHeadSection(requireContext(), mEventParamHelper))
            addSection(ArticleRepostNoImageSection(requireContext(), mEventParamHelper))
            addSection(createActionBarSection(requireContext(), mEventParamHelper))
        }
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // The card gets a child helper keyed by the card class name, separate from the helpers
        // given to its sections.
        return BabeRepostArticleNoImageCard(
            config, EventParamHelper(mEventParamHelper, BabeRepostArticleNoImageCard::class.java.name)
        ).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

    private fun createUserHeadSection(context: Context, eventParamHelper: EventParamHelper): BuzzCardUserHeadSection {
        return BuzzCardUserHeadSection(context).apply {
            // Parameters go into a per-section child, so the head and action bar sections can each
            // carry share_type=group without sharing one helper object.
            val sectionHelper = EventParamHelper(eventParamHelper, BuzzCardUserHeadSection::class.java.name)
            sectionHelper.addParam("enter_profile_click_by", "topic_user_card")
            sectionHelper.addParam("share_type", "group")
            this.eventParamHelper = sectionHelper
            headConfig = BuzzCardConfigFactory.createHeadSectionWithFlag(config)
        }
    }

    private fun createActionBarSection(context: Context, eventParamHelper: EventParamHelper): BuzzActionBarSection {
        return BuzzActionBarSection(context).apply {
            val sectionHelper = EventParamHelper(eventParamHelper, BuzzActionBarSection::class.java.name)
            sectionHelper.addParam("share_type", "group")
            sectionHelper.addParam("like_by", "click_button")
            setEventParamHelper(sectionHelper)
            // Share settings and style both come from the binder's config, so one config object
            // drives every card this binder creates.
            setActionBarConfig(BuzzCardConfigFactory.createShareActionBarConfig(config))
            setActionBarStyle(config.actionBarStyle)
        }
    }

    init {
        // One renderer for each target type; each declares its target class through
        // getSectionClass.
        addRenderer(UserHeadBinding())

        addRenderer(RepostCardBinding())

        addRenderer(ArticleNoImageSectionBinding())

        addRenderer(ActionBarBinding())
    }

}
