/*
 * Builds the text feed card and, on each bind, spreads a TextCardModel over its sections. The
 * binder registers six renderers at construction. createCard makes a TextCard frame, and
 * setCardListener stacks the author head, the text, a RepostSection, the action bar and the hot
 * comments on it. Each renderer writes into a data key of its section, and that section or the
 * frame reads the key back in its own onBind. The frame wires the tap to the detail page, and
 * RepostSection shows or hides its view from a flag the renderer sets.
 */
package com.ss.android.buzz.card.textcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.comment.section.HotCommentCard
import com.ss.android.buzz.card.imagecardv2.card.addCardParams
import com.ss.android.buzz.card.imagecardv2.section.FeedContentSection
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.card.textcard.model.TextCardModel
import com.ss.android.buzz.card.textcard.presenter.TextCardPresenterConfig
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.mediacover.config.HeadSectionMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.MediaCoverInfo
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter2
import com.ss.android.buzz.section.mediacover.view.BuzzTextRepostView
import com.ss.android.buzz.util.extensions.openDetailFromFeedItem
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import com.ss.android.buzz.card.imagecardv2.section.ActionBarSection as BuzzActionBarSection
import com.ss.android.buzz.card.imagecardv2.section.UserHeadSection as BuzzCardUserHeadSection

/**
 * The text card (TextCardModel): the author's head, the text, the post it reposts and the action
 * bar, below each other. Each renderer hands one section model of the card to its section; a
 * section whose model the card has none of keeps the last one it was given.
 */
class BuzzTextCardBinder(
    private val config: TextCardPresenterConfig,
    private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV2<TextCardModel>() {
    /**
     * The frame gets the whole model, which its onBind reads back from modelKey to build the click
     * listener.
     */
    class CardBinding : CardRenderer<TextCardModel, TextCard> {
        override fun getSectionClass() = TextCard::class.java
        override fun bind(source: TextCardModel, section: TextCard) {
            section.modelKey.value = source
        }
    }

    class UserHeadBinding : CardRenderer<TextCardModel, BuzzCardUserHeadSection> {
        override fun getSectionClass() = BuzzCardUserHeadSection::class.java
        override fun bind(source: TextCardModel, section: BuzzCardUserHeadSection) {
            source.headInfoModel?.let { section.headInfoBinding.value = it }
        }
    }

    class ContentBinding : CardRenderer<TextCardModel, FeedContentSection> {
        override fun getSectionClass() = FeedContentSection::class.java
        override fun bind(source: TextCardModel, section: FeedContentSection) {
            source.contentModel?.let { section.contentModelBinding.value = it }
        }
    }

    class ActionBarBinding : CardRenderer<TextCardModel, BuzzActionBarSection> {
        override fun getSectionClass() = BuzzActionBarSection::class.java
        override fun bind(source: TextCardModel, section: BuzzActionBarSection) {
            source.interactionBarModel?.let { section.actionBarState.value = it }
        }
    }

    class HotCommentBinding : CardRenderer<TextCardModel, HotCommentCard> {
        override fun getSectionClass() = HotCommentCard::class.java
        override fun bind(source: TextCardModel, section: HotCommentCard) {
            // Unlike the head, content and action bar renderers, this one writes
            // hotCommentCardModel with no null check, and it does so through the section's
            // getModelProvider.
            section.getModelProvider().value = source.hotCommentCardModel
        }
    }

    class RepostBinding : CardRenderer<TextCardModel, RepostSection> {
        override fun getSectionClass() = RepostSection::class.java
        override fun bind(source: TextCardModel, section: RepostSection) {
            val repost = source.mediaCoverModel
            // The flag is written on every bind and the model only when there is one. When repost
            // is null, repostModelKey keeps the earlier card's model, but RepostSection.onBind
            // does not read it because the flag is false.
            section.repostFlagKey.value = repost != null
            if (repost != null) {
                section.repostModelKey.value = repost
            }
        }
    }

    /**
     * The post the card reposts, under the text: its author, text and link preview; gone when the
     * card reposts nothing.
     */
    class RepostSection(context: Context, eventParamHelper: EventParamHelper, config: HeadSectionMediaCoverConfig) :
        JigsawSection() {
        /**
         * The view and its presenter are made once per section and reused for every model bound to
         * it. The presenter draws into repostView.
         */
        private val repostView = BuzzTextRepostView(context)
        private val presenter = MediaCoverPresenter2(repostView, eventParamHelper, config)

        /**
         * Both keys are filled by RepostBinding before this section's onBind reads them.
         */
        val repostFlagKey = object : DataProvider<Boolean>() {
            override fun getKey() = "buzz_text_card_is_repost"

            override fun getDataType() = Boolean::class.java
        }

        val repostModelKey = object : DataProvider<MediaCoverInfo>() {
            override fun getKey() = "buzz_text_card_repost_model"

            override fun getDataType() = MediaCoverInfo::class.java
        }

        init {
            // The section's renderer wraps repostView itself, so setting that view to GONE removes
            // the section's content from the layout.
            sectionRenderer = SectionView(repostView)
        }

        override fun onBind(payload: Any?) {
            super.onBind(payload)
            // The model is read only when the flag is true. RepostBinding set it in the same pass,
            // so it belongs to the current card. GONE, unlike INVISIBLE, also gives up the view's
            // space.
            if (repostFlagKey.value) {
                repostView.visibility = View.VISIBLE
                presenter.onPreLinkChanged(repostModelKey.value)
            } else {
                repostView.visibility = View.GONE
            }
        }
    }

    /**
     * The card's frame: a tap on it opens the post's detail page, unless the post's status is 0.
     */
    class TextCard(
        private val mEventParamHelper: EventParamHelper,
        private val mConfig: TextCardPresenterConfig
    ) : JigsawCard() {
        /**
         * This is set in onViewCreated. onBind uses it, so binding before the view exists would
         * throw on this lateinit property.
         */
        private lateinit var cardView: View

        init {
            layoutId = R.layout.buzz_text_card_layout
        }

        /**
         * It is an inner class, so each key instance belongs to one TextCard instance.
         */
        inner class TextCardModelKey : JigsawSection.DataProvider<TextCardModel>() {
            override fun getDataType() = TextCardModel::class.java

            override fun getKey() = "buzz_text_card_bz_card_model"
        }

        val modelKey = TextCardModelKey()

        override fun onViewCreated() {
            super.onViewCreated()
            cardView = findViewById(R.id.buzz_text_card)
        }

        /**
         * The listener captures model as read at this bind, and each bind replaces the previous
         * listener, so a reused frame opens the post bound last. A status of 0 makes the tap do
         * nothing. Otherwise the detail page opens with the config's extraParams, and the article
         * is then cached under its group id.
         */
        override fun onBind(data: Any?) {
            super.onBind(data)
            val model = modelKey.value
            cardView.setOnClickListener {
                if (model.article.articleStatus != 0) {
                    model.openDetailFromFeedItem(cardView.context, mEventParamHelper, mConfig.extraParams)
                    ArticleCache.cacheArticle(model.article.groupId, model.article, true)
                }
            }
            // This runs on every bind with the frame's helper and the current model, after the
            // listener is set.
            addCardParams(mEventParamHelper, model)
        }
    }

    /**
     * Sections are added in the order they stack: head, content, repost, action bar, hot comments.
     * Each gets a child EventParamHelper named after its class, except HotCommentCard, which takes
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
            addSection(FeedContentSection().apply {
                // 16 dp is turned into pixels and truncated, e.g. density 2.75 gives 44 px. It
                // pads only the left and right of the text view.
                val padding = (16 * requireContext().resources.displayMetrics.density).toInt()
                sectionRenderer = SectionView(BuzzFeedContentView(requireContext()).apply {
                    setPadding(padding, 0, padding, 0)
                })
                eventParamHelper = EventParamHelper(mEventParamHelper, FeedContentSection::class.java.name)
                contentConfig = BuzzCardConfigFactory.createContentConfig(config)
            })
            // The repost section's presenter config comes from createMediaRowConfig on the same
            // card config.
            addSection(
                RepostSection(
                    requireContext(), EventParamHelper(mEventParamHelper, RepostSection::class.java.name),
                    BuzzCardConfigFactory.createMediaRowConfig(config)
                )
            )
            // The action bar's child helper carries share_type group and like_by click_button. The
            // bar's config and style both come from the card config.
            addSection(BuzzActionBarSection(requireContext()).apply {
                val sectionHelper = EventParamHelper(mEventParamHelper, BuzzActionBarSection::class.java.name)
                sectionHelper.addParam("share_type", "group")
                sectionHelper.addParam("like_by", "click_button")
                setEventParamHelper(sectionHelper)
                setActionBarConfig(BuzzCardConfigFactory.createShareActionBarConfig(config))
                setActionBarStyle(config.actionBarStyle)
            })
            // The post's hot comments, under the action bar.
            addSection(HotCommentCard(requireContext()).apply {
                setCardContext(mEventParamHelper)
                setFeedContext(config.feedContext)
            })
        }
    }

    /**
     * The frame gets the parent helper and the config at construction; inflater and parent are set
     * on it afterwards.
     */
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return TextCard(mEventParamHelper, config).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

    /**
     * Renderers are registered once, when the binder is made.
     */
    init {
        addRenderer(CardBinding())
        addRenderer(UserHeadBinding())
        addRenderer(ContentBinding())
        addRenderer(RepostBinding())
        addRenderer(ActionBarBinding())
        addRenderer(HotCommentBinding())
    }
}
