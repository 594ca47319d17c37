/*
 * Assembles the image card. createCard makes an ImageCardV2Card with the config and the binder's
 * helper, setCardListener adds the sections to that card, and each renderer registered in init
 * copies one part of ImageCardModelV2 into the key of one section class. Five of the sections get
 * a child of the binder's helper with their own params, while the hot comment and fast comment
 * sections get the binder's helper itself. The config supplies the category, fragment, item state
 * owner and feed context, and BuzzCardConfigFactory builds the head, content, media and action bar
 * configs from it. WarningBinding and FastCommentBinding are inner classes because they read the
 * config.
 */
package com.ss.android.buzz.card.imagecardv2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.comment.binder.CommentCardBinder
import com.ss.android.buzz.card.comment.section.HotCommentCard
import com.ss.android.buzz.card.imagecardv2.card.ImageCardV2Card
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2
import com.ss.android.buzz.card.imagecardv2.section.ActionBarSection
import com.ss.android.buzz.card.imagecardv2.section.FansBroadcastSection
import com.ss.android.buzz.card.imagecardv2.section.FastCommentData
import com.ss.android.buzz.card.imagecardv2.section.FastCommentSection
import com.ss.android.buzz.card.imagecardv2.section.FeedContentSection
import com.ss.android.buzz.card.imagecardv2.section.GalleryCoverCard
import com.ss.android.buzz.card.imagecardv2.section.ImageRepostCard
import com.ss.android.buzz.card.imagecardv2.section.UserHeadSection
import com.ss.android.buzz.card.imagecardv2.section.WarningSection
import com.ss.android.buzz.section.head.warning.WarningParams
import com.ss.android.buzz.section.interactionbar.helper.FastCommentBoxHelper
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.bytedance.i18n.android.feed.componentActionDispatcher
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The image card (ImageCardModelV2, list styles 40 and 48-51): the post's warning tips, the
 * author's head, the text, the post's pictures (GalleryCoverCard) or the post a repost shares
 * (ImageRepostCard), the fans broadcast bar, the action bar, the hot comments and, in the channels
 * FastCommentBoxHelper supports, the fast comment box, below each other in ImageCardV2Card, whose
 * tap opens the post.
 */
class BuzzImageCardBinderV2(
    private val config: ImageCardConfig,
    private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV2<ImageCardModelV2>() {
    /**
     * Hands the whole model to the card itself through its modelBinder.
     */
    class CardBinding : CardRenderer<ImageCardModelV2, ImageCardV2Card> {
        override fun getSectionClass() = ImageCardV2Card::class.java
        override fun bind(source: ImageCardModelV2, section: ImageCardV2Card) = section.modelBinder.update(source)
    }

    /**
     * The post's warning tips (its article_tips) over the card; none when they are blank.
     */
    inner class WarningBinding : CardRenderer<ImageCardModelV2, WarningSection> {
        override fun getSectionClass() = WarningSection::class.java
        /**
         * The group id is passed as a string, and the category comes from the binder's config
         * rather than the model.
         */
        override fun bind(source: ImageCardModelV2, section: WarningSection) {
            val tips = source.article.articleTips
            section.warningKey.update(
                WarningParams(tips = tips.content, groupId = source.article.groupId.toString(), categoryName = config.category, warningType = tips.type)
            )
        }
    }

    class UserHeadBinding : CardRenderer<ImageCardModelV2, UserHeadSection> {
        override fun getSectionClass() = UserHeadSection::class.java
        override fun bind(source: ImageCardModelV2, section: UserHeadSection) = section.headInfoBinding.update(source.headModel)
    }

    class ContentBinding : CardRenderer<ImageCardModelV2, FeedContentSection> {
        override fun getSectionClass() = FeedContentSection::class.java
        override fun bind(source: ImageCardModelV2, section: FeedContentSection) = section.contentModelBinding.update(source.contentModel)
    }

    class GalleryBinding : CardRenderer<ImageCardModelV2, GalleryCoverCard> {
        override fun getSectionClass() = GalleryCoverCard::class.java
        override fun bind(source: ImageCardModelV2, section: GalleryCoverCard) {
            // The gallery and repost sections both get the same flag, true when the model has an
            // imageModel; the gallery still receives its cover model in either case.
            section.repostFlagKey.update(source.imageModel != null)
            section.modelKey.update(source.galleryCoverModel)
        }
    }

    class RepostBinding : CardRenderer<ImageCardModelV2, ImageRepostCard> {
        override fun getSectionClass() = ImageRepostCard::class.java
        override fun bind(source: ImageCardModelV2, section: ImageRepostCard) {
            val repost = source.imageModel
            section.repostFlagKey.update(repost != null)
            // The repost model is updated only when present, so rebinding to a post without one
            // leaves the previous repost model in the key while the flag turns false.
            if (repost != null) section.repostModelKey.update(repost)
        }
    }

    /**
     * The post's fans broadcast (its fans_broadcast, 1 shows the bar, and the page a tap opens).
     */
    class FansBroadcastBinding : CardRenderer<ImageCardModelV2, FansBroadcastSection> {
        override fun getSectionClass() = FansBroadcastSection::class.java
        override fun bind(source: ImageCardModelV2, section: FansBroadcastSection) {
            // State, link and group id are taken from the article on every bind.
            section.stateBinding.update(source.article.fansBroadcast)
            section.linkBinding.update(source.article.fansBroadcastLink)
            section.groupIdBinding.update(source.article.groupId)
        }
    }

    class ActionBarBinding : CardRenderer<ImageCardModelV2, ActionBarSection> {
        override fun getSectionClass() = ActionBarSection::class.java
        override fun bind(source: ImageCardModelV2, section: ActionBarSection) = section.actionBarState.update(source.feedActionModel)
    }

    /**
     * The fast comment box's post, page and category.
     */
    inner class FastCommentBinding : CardRenderer<ImageCardModelV2, FastCommentSection> {
        override fun getSectionClass() = FastCommentSection::class.java
        /**
         * A new FastCommentData is built on every bind from the config's fragment and category and
         * the model's article.
         */
        override fun bind(source: ImageCardModelV2, section: FastCommentSection) =
            section.commentKey.update(FastCommentData(config.fragment, source.article, config.category))
    }

    override fun setCardListener(jigsawCard: JigsawCard) {
        with(jigsawCard) {
            // 16dp in pixels, used only as the content view's left and right padding: at density
            // 3.0 this is 48px.
            val padding = (16 * requireContext().resources.displayMetrics.density).toInt()
            addSection(WarningSection(requireContext()))
            addSection(UserHeadSection(requireContext()).apply {
                // The head section's child helper also carries enter_profile_click_by set to
                // topic_user_card, so its events have that param.
                eventParamHelper = EventParamHelper(mEventParamHelper, UserHeadSection::class.java.name).apply {
                    addParam("enter_profile_click_by", "topic_user_card")
                }
                headConfig = BuzzCardConfigFactory.createHeadSectionWithFlag(config)
            })
            addSection(FeedContentSection().apply {
                sectionRenderer = SectionView(BuzzFeedContentView(requireContext()).apply { setPadding(padding, 0, padding, 0) })
                // The content, gallery and repost sections get plain child helpers, each named
                // after its section class.
                eventParamHelper = EventParamHelper(mEventParamHelper, FeedContentSection::class.java.name)
                contentConfig = BuzzCardConfigFactory.createContentConfig(config)
            })
            addSection(GalleryCoverCard().apply {
                sectionRenderer = SectionView(BuzzGalleryCoverView(requireContext()))
                setItemStateOwner(config.itemStateOwner)
                setContentConfig(BuzzCardConfigFactory.createMediaCoverConfig(config))
                // The label makes this the binder's helper; inside apply the receiver is the
                // section.
                setEventParamHelper(EventParamHelper(this@BuzzImageCardBinderV2.mEventParamHelper, GalleryCoverCard::class.java.name))
            })
            addSection(ImageRepostCard().apply {
                sectionRenderer = SectionView(BuzzImageRepostMediaView(requireContext()))
                setItemStateOwner(config.itemStateOwner)
                setRepostConfig(BuzzCardConfigFactory.createMediaOverlayConfig(config))
                setEventParamHelper(EventParamHelper(this@BuzzImageCardBinderV2.mEventParamHelper, ImageRepostCard::class.java.name))
            })
            // The fans broadcast section gets only the category here; its state, link and group id
            // come on each bind from FansBroadcastBinding.
            addSection(FansBroadcastSection(requireContext()).apply { setCategory(config.category) })
            // The action bar's child helper adds share_type group and like_by click_button to the
            // binder's params, and its style comes from config.actionBarStyle.
            addSection(ActionBarSection(requireContext()).apply {
                setEventParamHelper(EventParamHelper(mEventParamHelper, ActionBarSection::class.java.name).apply {
                    addParam("share_type", "group")
                    addParam("like_by", "click_button")
                })
                setActionBarConfig(BuzzCardConfigFactory.createShareActionBarConfig(config))
                setActionBarStyle(config.actionBarStyle)
            })
            addSection(HotCommentCard(requireContext()).apply {
                // The hot comment section takes the binder's helper itself, not a child, along
                // with the feed context.
                setCardContext(mEventParamHelper)
                setFeedContext(config.feedContext)
            })
            // The fast comment section is added only in channels that FastCommentBoxHelper
            // accepts; its item state owner is passed as null when the config's owner is not an
            // AbsRecycleViewItemStateOwner.
            if (FastCommentBoxHelper.isSupportedChannel(config.category)) {
                addSection(
                    FastCommentSection(
                        requireContext(), mEventParamHelper, config.feedContext.componentActionDispatcher,
                        config.itemStateOwner as? AbsRecycleViewItemStateOwner
                    )
                )
            }
        }
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return ImageCardV2Card(mEventParamHelper).apply {
            // The card gets the same config the sections were built from, plus the inflater and
            // parent it inflates into.
            setConfig(config)
            this.inflater = inflater
            this.parent = parent
        }
    }

    /**
     * One renderer per section type, with CommentCardBinder the only one defined in another file;
     * FastCommentBinding is registered in every channel, while its section is added only in
     * supported ones.
     */
    init {
        addRenderer(CardBinding())
        addRenderer(WarningBinding())
        addRenderer(UserHeadBinding())
        addRenderer(ContentBinding())
        addRenderer(GalleryBinding())
        addRenderer(RepostBinding())
        addRenderer(FansBroadcastBinding())
        addRenderer(ActionBarBinding())
        addRenderer(CommentCardBinder())
        addRenderer(FastCommentBinding())
    }
}
