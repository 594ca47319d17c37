/*
 * Builds the podcast feed card and fills it each time a PodCastCardItem is bound. Construction
 * registers seven renderers. createCard makes a PodCastCardViewHolder bound to the config.
 * setCardListener adds the head section, a PodCastCardSection set up from PodCastCardFactory, and
 * the action bar to that card. On a bind, each renderer copies one field of the item into a data
 * key of the section class it names, for that section to read. The shared EventParamHelper goes to
 * the card and podcast section directly, and to the head and action bar through child helpers
 * named after their classes.
 */
package com.ss.android.buzz.card.podcastcard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.imagecardv2.section.DoubleClickLikeSection
import com.ss.android.buzz.card.imagecardv2.section.FeedContentSection
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.card.podcastcard.card.PodCastCardViewHolder
import com.ss.android.buzz.card.podcastcard.factory.PodCastCardFactory
import com.ss.android.buzz.card.podcastcard.model.PodCastCardItem
import com.ss.android.buzz.card.podcastcard.section.BuzzPodCastCoverSection
import com.ss.android.buzz.card.podcastcard.section.PodCastCardSection
import com.ss.android.buzz.card.podcastcard.section.PodCastRepostSection
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.buzz.card.imagecardv2.section.ActionBarSection as BuzzActionBarSection
import com.ss.android.buzz.card.imagecardv2.section.UserHeadSection as BuzzCardUserHeadSection

/**
 * The podcast card (PodCastCardViewHolder): the author's head, the podcast section (its text, its
 * cover or the reposted podcast, the double-tap like) and the action bar. Each renderer hands one
 * part of the card's model to its section.
 */
class BuzzPodCastCardBinder(
    private val config: PodCastCardConfig,
    private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV2<PodCastCardItem>() {
    /**
     * Passes the item's headModel to the author head section as it is, with no null check.
     */
    class UserHeadBinding : CardRenderer<PodCastCardItem, BuzzCardUserHeadSection> {
        override fun getSectionClass() = BuzzCardUserHeadSection::class.java
        override fun bind(source: PodCastCardItem, section: BuzzCardUserHeadSection) {
            section.headInfoBinding.value = source.headModel
        }
    }

    /**
     * The card frame gets the whole item, not one part of it, under its modelKey.
     */
    class CardBinding : CardRenderer<PodCastCardItem, PodCastCardViewHolder> {
        override fun getSectionClass() = PodCastCardViewHolder::class.java
        override fun bind(source: PodCastCardItem, section: PodCastCardViewHolder) {
            section.modelKey.value = source
        }
    }

    class ContentBinding : CardRenderer<PodCastCardItem, FeedContentSection> {
        override fun getSectionClass() = FeedContentSection::class.java
        override fun bind(source: PodCastCardItem, section: FeedContentSection) {
            section.contentModelBinding.value = source.contentModel
        }
    }

    /**
     * The cover shows the card's own podcast; a repost shows the reposted one instead.
     */
    class CoverBinding : CardRenderer<PodCastCardItem, BuzzPodCastCoverSection> {
        override fun getSectionClass() = BuzzPodCastCoverSection::class.java
        override fun bind(source: PodCastCardItem, section: BuzzPodCastCoverSection) {
            section.coverModelKey.value = source.podCastMediaModel
            // The flag is worked out on each bind rather than stored. An item with a repostModel
            // writes true, and one without writes false, while the cover model is written either
            // way.
            section.repostFlagKey.value = source.repostModel != null
        }
    }

    class RepostBinding : CardRenderer<PodCastCardItem, PodCastRepostSection> {
        override fun getSectionClass() = PodCastRepostSection::class.java
        override fun bind(source: PodCastCardItem, section: PodCastRepostSection) {
            val repost = source.repostModel
            // The flag is written on every bind, but the repost model only when there is one. An
            // item without a repost leaves the previous item's repost model in the section, so the
            // false flag is what marks it as not a repost.
            section.repostCardFlagKey.value = repost != null
            if (repost != null) {
                section.repostModelKey.value = repost
            }
        }
    }

    class DoubleClickLikeBinding : CardRenderer<PodCastCardItem, DoubleClickLikeSection> {
        override fun getSectionClass() = DoubleClickLikeSection::class.java
        override fun bind(source: PodCastCardItem, section: DoubleClickLikeSection) {
            // Only the group id reaches the double-tap like section.
            section.groupIdBinding.value = source.groupId
        }
    }

    class ActionBarBinding : CardRenderer<PodCastCardItem, BuzzActionBarSection> {
        override fun getSectionClass() = BuzzActionBarSection::class.java
        override fun bind(source: PodCastCardItem, section: BuzzActionBarSection) {
            section.actionBarState.value = source.feedActionModel
        }
    }

    /**
     * Adds the card's sections in the order they stack: head, podcast section, action bar. The
     * head and action bar each get a child EventParamHelper built from mEventParamHelper and named
     * after the section class, so the params added below go onto that child helper and not onto
     * mEventParamHelper itself.
     */
    override fun setCardListener(jigsawCard: JigsawCard) {
        with(jigsawCard) {
            addSection(BuzzCardUserHeadSection(requireContext()).apply {
                val sectionHelper = EventParamHelper(mEventParamHelper, BuzzCardUserHeadSection::class.java.name)
                sectionHelper.addParam("enter_profile_click_by", "topic_user_card")
                eventParamHelper = sectionHelper
                headConfig = BuzzCardConfigFactory.createHeadSectionWithFlag(config)
            })
            // The podcast section takes three configs made from the same card config by
            // PodCastCardFactory, the config's item state owner, and the card's own helper rather
            // than a named child.
            addSection(PodCastCardSection(requireContext()).apply {
                setContentConfig(PodCastCardFactory.createContentModel(config))
                setCoverConfig(PodCastCardFactory.createSectionModel(config))
                setRepostConfig(PodCastCardFactory.createSectionItem(config))
                setRecycleViewItemStateOwner(config.itemStateOwner)
                setCardContext(mEventParamHelper)
            })
            // The action bar's child helper gets share_type group and like_by click_button before
            // it is set. The bar's config and style both come from the card config.
            addSection(BuzzActionBarSection(requireContext()).apply {
                val sectionHelper = EventParamHelper(mEventParamHelper, BuzzActionBarSection::class.java.name)
                sectionHelper.addParam("share_type", "group")
                sectionHelper.addParam("like_by", "click_button")
                setEventParamHelper(sectionHelper)
                setActionBarConfig(BuzzCardConfigFactory.createShareActionBarConfig(config))
                setActionBarStyle(config.actionBarStyle)
            })
        }
    }

    /**
     * bindJigsawData(config) runs inside apply before inflater and parent are assigned, so the
     * card holds the config before it holds the inflater and parent given here.
     */
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return PodCastCardViewHolder(mEventParamHelper).apply {
            bindJigsawData(config)
            this.inflater = inflater
            this.parent = parent
        }
    }

    /**
     * Each binder registers its renderers once, in this order, and each renderer names its target
     * through getSectionClass.
     */
    init {
        addRenderer(UserHeadBinding())
        addRenderer(CardBinding())
        addRenderer(ContentBinding())
        addRenderer(CoverBinding())
        addRenderer(RepostBinding())
        addRenderer(DoubleClickLikeBinding())
        addRenderer(ActionBarBinding())
    }
}
