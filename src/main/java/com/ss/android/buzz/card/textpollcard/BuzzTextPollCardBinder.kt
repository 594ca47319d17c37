/*
 * Builds the text poll feed card and spreads a TextPollCardModel over its sections on each bind.
 * Construction registers five renderers. createCard makes a TextPollCard frame, and
 * setCardListener stacks the author head, the text, a PollSection and the action bar on it. Each
 * renderer writes one value into its section's data key, and that section or the frame reads it
 * back in its own onBind. PollSection holds two views and two presenters for its whole life and
 * picks one per bind from the model's repostCoverModel. apiConfig goes only to those two
 * presenters.
 */
package com.ss.android.buzz.card.textpollcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.imagecardv2.card.addCardParams
import com.ss.android.buzz.card.imagecardv2.section.FeedContentSection
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.card.textpollcard.model.TextPollCardModel
import com.ss.android.buzz.card.textpollcard.presenter.TextPollCardConfig
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.mediacover.presenter.RepostMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.TextPollCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollRepostCoverView
import com.ss.android.buzz.util.extensions.openDetailFromFeedItem
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.ApiConfig
import id.co.quavinia.R
import com.ss.android.buzz.card.imagecardv2.section.ActionBarSection as BuzzActionBarSection
import com.ss.android.buzz.card.imagecardv2.section.UserHeadSection as BuzzCardUserHeadSection

/**
 * The text poll card (TextPollCardModel): the author's head, the text, the poll's options (a tap
 * votes through the poll's presenter, which shows the counted shares) or the poll a repost shares,
 * and the action bar, below each other.
 */
class BuzzTextPollCardBinder(
    private val config: TextPollCardConfig,
    private val mEventParamHelper: EventParamHelper,
    private val apiConfig: ApiConfig
) : FeedImpressionItemViewBinderV2<TextPollCardModel>() {
    /**
     * The frame gets the whole model and reads it back in its onBind for the click listener.
     */
    class CardBinding : CardRenderer<TextPollCardModel, TextPollCard> {
        override fun getSectionClass() = TextPollCard::class.java
        override fun bind(source: TextPollCardModel, section: TextPollCard) {
            section.modelKey.value = source
        }
    }

    class UserHeadBinding : CardRenderer<TextPollCardModel, BuzzCardUserHeadSection> {
        override fun getSectionClass() = BuzzCardUserHeadSection::class.java
        override fun bind(source: TextPollCardModel, section: BuzzCardUserHeadSection) {
            // None of this binder's renderers checks for null; each field is passed exactly as the
            // model holds it.
            section.headInfoBinding.value = source.userHeadModel
        }
    }

    class ContentBinding : CardRenderer<TextPollCardModel, FeedContentSection> {
        override fun getSectionClass() = FeedContentSection::class.java
        override fun bind(source: TextPollCardModel, section: FeedContentSection) {
            section.contentModelBinding.value = source.contentModel
        }
    }

    class ActionBarBinding : CardRenderer<TextPollCardModel, BuzzActionBarSection> {
        override fun getSectionClass() = BuzzActionBarSection::class.java
        override fun bind(source: TextPollCardModel, section: BuzzActionBarSection) {
            section.actionBarState.value = source.actionBarModel
        }
    }

    class PollBinding : CardRenderer<TextPollCardModel, PollSection> {
        override fun getSectionClass() = PollSection::class.java
        override fun bind(source: TextPollCardModel, section: PollSection) {
            // The poll section also gets the whole model, because it must choose between
            // textPollCoverModel and repostCoverModel itself.
            section.cardModelKey.value = source
        }
    }

    /**
     * The poll: its own options, or the poll a repost shares (the other one is gone).
     */
    class PollSection(context: Context, eventParamHelper: EventParamHelper, config: TextPollCardConfig, apiConfig: ApiConfig) :
        JigsawSection() {
        /**
         * Both views and both presenters are built once, when the section is made, and reused
         * across binds. Each presenter draws only into its own view.
         */
        private val pollView = BuzzTextPollCoverView(context)
        private val repostView = BuzzTextPollRepostCoverView(context)
        /**
         * The own-poll presenter uses createImageConfig and the repost presenter uses
         * createMediaTextConfig, both made from the card config. They share the section's helper
         * and apiConfig.
         */
        private val pollPresenter =
            TextPollCoverPresenter(pollView, eventParamHelper, BuzzCardConfigFactory.createImageConfig(config), apiConfig)
        private val repostPresenter =
            RepostMediaCoverPresenter(repostView, eventParamHelper, BuzzCardConfigFactory.createMediaTextConfig(config), apiConfig)

        /**
         * PollBinding fills this before onBind reads it.
         */
        val cardModelKey = object : DataProvider<TextPollCardModel>() {
            override fun getKey() = "buzz_text_poll_card_model"

            override fun getDataType() = TextPollCardModel::class.java
        }

        init {
            // 16 dp in pixels, truncated. The top and bottom padding is half of it with integer
            // division, e.g. density 1.3125 gives 21 px at the sides and 10 px at the top and
            // bottom.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            // Both views live in one vertical layout, and onBind decides which one is visible.
            sectionRenderer = SectionView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                addView(pollView)
                addView(repostView)
            })
        }

        /**
         * The null check on repostCoverModel alone picks the branch. Without a repost,
         * textPollCoverModel is bound to the poll view; with one, the repost is bound and
         * textPollCoverModel is not read. Visibility is set on both views every time, so a reused
         * section does not keep the previous card's view showing.
         */
        override fun onBind(payload: Any?) {
            super.onBind(payload)
            val model = cardModelKey.value
            val repost = model.repostCoverModel
            if (repost == null) {
                repostView.visibility = View.GONE
                pollView.visibility = View.VISIBLE
                pollPresenter.bindModel(model.textPollCoverModel)
            } else {
                pollView.visibility = View.GONE
                repostView.visibility = View.VISIBLE
                repostPresenter.bindModel(repost)
            }
        }
    }

    /**
     * The card's frame: a tap on it opens the post's detail page, unless the post's status is 0.
     */
    class TextPollCard(
        private val mEventParamHelper: EventParamHelper,
        private val mConfig: TextPollCardConfig
    ) : JigsawCard() {
        /**
         * This is assigned in onViewCreated, which must run before onBind, or reading this
         * lateinit property throws.
         */
        private lateinit var cardView: View

        init {
            layoutId = R.layout.buzz_text_poll_card_layout
        }

        /**
         * An anonymous key object, one per frame instance.
         */
        val modelKey = object : JigsawSection.DataProvider<TextPollCardModel>() {
            override fun getDataType() = TextPollCardModel::class.java

            override fun getKey() = "buzz_text_poll_card_bz_card_model"
        }

        override fun onViewCreated() {
            super.onViewCreated()
            cardView = findViewById(R.id.buzz_text_poll_card)
        }

        /**
         * The listener closes over this bind's model and replaces any earlier one. A tap on a post
         * whose status is 0 is ignored. For any other status it opens the detail page with the
         * config's extraParams, then caches the article by group id.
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
            // This receives the frame's helper and this bind's model on every bind, after the
            // listener is set.
            addCardParams(mEventParamHelper, model)
        }
    }

    /**
     * Sections stack in this order: head, content, poll, action bar. Each gets a child
     * EventParamHelper named after its class, and the poll section also takes the card config and
     * apiConfig for its presenters.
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
                // Left and right padding only, 16 dp truncated to whole pixels, e.g. density 3
                // gives 48.
                val padding = (16 * requireContext().resources.displayMetrics.density).toInt()
                sectionRenderer = SectionView(BuzzFeedContentView(requireContext()).apply {
                    setPadding(padding, 0, padding, 0)
                })
                eventParamHelper = EventParamHelper(mEventParamHelper, FeedContentSection::class.java.name)
                contentConfig = BuzzCardConfigFactory.createContentConfig(config)
            })
            addSection(PollSection(requireContext(), EventParamHelper(mEventParamHelper, PollSection::class.java.name), config, apiConfig))
            // The action bar's child helper carries share_type group and like_by click_button, and
            // the bar's config and style come from the card config.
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
     * The frame takes the parent helper and the config; inflater and parent are assigned after
     * construction.
     */
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return TextPollCard(mEventParamHelper, config).apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

    /**
     * Registered once per binder, in this order.
     */
    init {
        addRenderer(CardBinding())
        addRenderer(UserHeadBinding())
        addRenderer(ContentBinding())
        addRenderer(PollBinding())
        addRenderer(ActionBarBinding())
    }
}
