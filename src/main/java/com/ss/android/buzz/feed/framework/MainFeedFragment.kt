package com.ss.android.buzz.feed.framework

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.componentActionDispatcher
import com.bytedance.i18n.android.feed.FeedListView
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.enableNoMoreFooterFunction
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedPrefetchComponent
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedBindViewAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedDataAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedItemEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedSectionAction
import com.bytedance.i18n.business.service.feed.lifecycle.OnStubEvent
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.business.service.feed.lifecycle.NoMoreAction
import com.bytedance.i18n.business.service.feed.lifecycle.OnHideEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnLabeledEvent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.AppConfig
import com.ss.android.utils.ApiConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamResponse
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageModel
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageCardModel
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageConfig
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.framework.statistic.EventDefine
import android.ss.com.uilanguage.UiLanguageManager
import com.ss.android.buzz.card.babe.articlecard.rightimage.repost.BabeRepostArticleRightImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.rightimage.repost.RepostArticleCardModel
import com.ss.android.buzz.card.babe.articlecard.rightimage.repost.RepostCardConfig
import com.ss.android.buzz.card.babe.articlecard.threeImage.repost.BabeRepostArticleThreeImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.threeImage.repost.BabeRepostArticleThreeImageConfig
import com.ss.android.buzz.card.babe.articlecard.threeImage.repost.RepostArticleThreeImageModel
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageModel
import com.ss.android.buzz.card.babe.articlecard.threeImage.BabeArticleThreeImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.threeImage.BabeArticleThreeImageModel
import com.ss.android.buzz.card.babe.breakingnews.BabeBreakingNewsCardBinder
import com.ss.android.buzz.card.babe.breakingnews.BabeBreakingNewsCardModel
import com.ss.android.buzz.card.podcastcard.BuzzPodCastCardBinder
import com.ss.android.buzz.card.podcastcard.PodCastCardConfig
import com.ss.android.buzz.card.podcastcard.model.PodCastCardItem
import com.ss.android.buzz.card.imagecardv2.BuzzImageCardBinderV2
import com.ss.android.buzz.card.imagecardv2.ImageCardConfig
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2
import com.ss.android.buzz.card.textcard.BuzzTextCardBinder
import com.ss.android.buzz.card.webcell.BuzzWebCellCardBinder
import com.ss.android.buzz.card.webcell.model.WebCellModel
import com.ss.android.buzz.card.textpollcard.BuzzTextPollCardBinder
import com.ss.android.buzz.card.videocard.BuzzVideoCardBinder
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.card.textpollcard.model.TextPollCardModel
import com.ss.android.buzz.card.textpollcard.presenter.TextPollCardConfig
import com.ss.android.buzz.card.textcard.model.TextCardModel
import com.ss.android.buzz.card.textcard.presenter.TextCardPresenterConfig
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.noMoreFooterEnabled
import com.ss.android.buzz.feed.framework.base.FeedRepository
import com.ss.android.buzz.feed.framework.base.FeedViewModel
import com.ss.android.buzz.feed.framework.base.JigsawFeedComponents
import com.ss.android.buzz.feed.framework.headerfooter.HeaderFooterViewFactory
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterModel
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterViewBinder
import com.ss.android.buzz.feed.group.BuzzModuleHeadBinder
import com.ss.android.buzz.feed.group.BuzzModuleTailBinder
import com.ss.android.buzz.feed.group.BuzzRealTimeHeadBinder
import com.ss.android.buzz.feed.hotwords.BuzzRelatedTrendingBinder
import com.ss.android.buzz.feed.model.BuzzFeedModuleItem
import com.ss.android.buzz.feed.model.BuzzModuleHeadItem
import com.ss.android.buzz.feed.model.BuzzModuleTailItem
import com.ss.android.buzz.feed.model.BuzzRealTimeHeadItem
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.uilib.feed.holder.FeedViewHolder
import com.ss.android.uilib.recyclerview.ShimmerRecyclerView
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import id.co.quavinia.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A feed's list page: reads its FeedRequestParams from the arguments (FeedArgs), asks the stream
 * (FeedUrls.STREAM_URL) for its category page by page and shows each item as a card in
 * feedRecView. A refresh starts again from module_offset 0 and session_impr_id 0; each answer's
 * module_offset and session_impr_id are sent with the next page (and kept in the engine
 * parameters' query extras, with which every request goes out), which is asked for when the list
 * is scrolled to its end while the stream says it has more. At creation its fragment components
 * (the bound FeedComponentFactory ones) set up the jigsaw engine's parts, whose repository becomes
 * feedRepository. A page the engine serves, once its components gave the feed context the impression
 * parts the card binders bind each card to, lists the engine's cards (FeedExtendAdapter over
 * feedContext, with the card binders registered per card model) and asks the engine for its pages;
 * any other page lists the stream's items itself, as title rows.
 */
open class MainFeedFragment : BuzzAbsFragment() {
    var feedRecView: AbsArticleRecycleViewBase? = null
        private set

    val shimmerRecyclerView: ShimmerRecyclerView?
        get() = feedRecView as? ShimmerRecyclerView

    val feedAdapter = FeedItemAdapter()

    /**
     * What the feed's cards and components share (its impression manager and group, analyser...),
     * set up by the page's components when it is created.
     */
    val feedContext = FeedContext()

    /**
     * The page's feed context, under the name its components ask for it by.
     */
    fun requireFeedController(): FeedContext = feedContext

    /** The feed's context as the search tabs configure it. */
    val feedConfig: FeedContext
        get() = feedContext

    /** The page's pull-to-refresh layout, while it has its view. */
    val swipeRefresh: SwipeRefreshLayoutCustom?
        get() = view?.findViewById(R.id.article_list_refresh_layout)

    /**
     * The list's adapter when it is the feed's card adapter (a FeedListView over feedContext);
     * null while the list shows no such adapter.
     */
    val feedListView: FeedListView?
        get() = feedRecView?.adapter as? FeedListView

    /**
     * The card list of a page the engine serves: created with the page's view.
     */
    var cardAdapter: FeedExtendAdapter? = null
        private set

    /**
     * The card list under the name the feed's components use; only while the page shows cards.
     */
    val adapter: FeedExtendAdapter
        get() = requireNotNull(cardAdapter)

    val recyclerView: RecyclerView?
        get() = feedRecView

    /**
     * The feed's repository when the jigsaw engine serves it: assembled at creation when the page's
     * components gave the engine its data source; null otherwise.
     */
    var feedRepository: FeedRepository? = null

    /**
     * The page's engine as its components name it: its jigsaw repository.
     */
    val feedEngine: FeedRepository
        get() = feedViewModel

    /**
     * The card list as the page's components name it (their binders, the shown cells); only once
     * the page's view shows the engine's cards.
     */
    fun feedAdapter(): FeedListView = requireNotNull(feedListView) { "the feed shows no card list" }

    /**
     * The page's engine as the upload card names it: it takes cells in and out of the feed.
     */
    fun feedDataManager(): FeedRepository = feedEngine

    /**
     * The page's engine as its event handler names it.
     */
    val engine: FeedRepository
        get() = feedEngine

    /**
     * Whether the page is not in front (not resumed): the bus's card events leave its cards alone.
     */
    val isPaused: Boolean
        get() = !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * The page's category, as the bus's card events compare it.
     */
    val categoryId: String?
        get() = getCategory()

    /**
     * The feed context under the name the event handler gives it.
     */
    val activityContext: FeedContext
        get() = feedContext

    /**
     * The bus of the page's fragment components (the feed's inner components, one of each bound
     * FeedComponentFactory): they follow the page's lifecycle and its feed events.
     */
    val feedEventManager = FeedEventManager()

    init {
        // The cards' sections hear the page's components on the components' own bus.
        feedContext.componentActionDispatcher = feedEventManager.actionBus
        // The components hear the page shown and hidden.
        addVisibilityEvent { feedEventManager.dispatch(OnLabeledEvent(it, getCategory())) }
    }

    /**
     * The API server's config, as the video component reads it.
     */
    val apiConfig: ApiConfig
        get() = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

    fun addVisibilityListener(listener: VisibilityEvent) = addVisibilityEvent(listener)

    /**
     * The page's components' bus under the name the event handler gives it.
     */
    val actionDispatcher: FeedEventManager
        get() = feedEventManager

    private var hasMore = true

    /**
     * The card list's load footer: loading, more, no more or an error with retry at its end.
     */
    val footerModel = LoadFooterModel()

    private var footerStored = false

    /**
     * Shows the cards, the footer below them once there are some.
     */
    private fun storeCards(adapter: FeedExtendAdapter, store: CardDataStore) {
        if (!footerStored && store.cardModels.isNotEmpty()) {
            adapter.storeFooter(footerModel, false)
            footerStored = true
        }
        adapter.storeItems(store.cardModels.toMutableList(), true)
    }

    private var moduleOffset = 0L

    private var sessionImprId = 0L

    var isLoading = false
        private set

    val requestParams: FeedRequestParams?
        get() = FeedArgs.getParams(arguments)

    val channelName: String
        get() = getCategory() ?: ""

    /**
     * The page's category under the name its components read it by.
     */
    val categoryName: String
        get() = channelName

    /**
     * The list's loading shimmer, as the page's components start and stop it.
     */
    val shimmerView: ShimmerRecyclerView?
        get() = shimmerRecyclerView

    /**
     * The page's engine and its card list under the names the profile's album component uses.
     */
    val feedController: FeedRepository
        get() = feedEngine

    val typePool: FeedExtendAdapter
        get() = adapter

    fun isLoadingFeed(): Boolean = isLoading

    /**
     * Draws the card again (an event changed it); nothing for null or a card the list doesn't show.
     */
    fun processCell(card: FeedCard?) {
        val adapter = cardAdapter ?: return
        val index = card?.let { adapter.indexOfItem(it) } ?: return
        if (index >= 0) adapter.notifyItemChanged(index)
    }

    private var placeholderShown = false

    /**
     * Whether the page's overlay shows its placeholder (title and content) over the list.
     */
    fun setPlaceholderShown(shown: Boolean) {
        placeholderShown = shown
    }

    fun shouldShowPlaceholder(): Boolean = placeholderShown

    /**
     * Shows the list refreshing and asks for its first page again; false only stops showing it.
     */
    fun setRefreshing(refreshing: Boolean) {
        view?.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)?.isRefreshing = refreshing
        if (refreshing) refresh()
    }

    fun getCategory(): String? = FeedArgs.getCategoryName(arguments)

    /** The page's name, as its components report it: its category. */
    val pageName: String
        get() = channelName

    /** The page's root view; null while it has none. */
    val rootView: View?
        get() = view

    /**
     * The tab the page serves, by which its components pick its data layer: its category.
     */
    fun getTabId(): String? = getCategory()

    /**
     * The page's jigsaw repository (created on first use), whose components the page's fragment
     * components set up.
     */
    val feedViewModel: FeedViewModel by lazy { ViewModelProvider(this).get(FeedViewModel::class.java) }

    private val jigsawFeedComponents by lazy { FeedComponents(feedViewModel.getDispatcher()) }

    /**
     * The parts of the page's data layer: the jigsaw engine's components.
     */
    fun getFeedComponents(): FeedComponents = jigsawFeedComponents

    class FeedComponents(val jigsawComponents: JigsawFeedComponents)

    /**
     * The footer shown below the page's results: a component gives its view and text.
     */
    class ResultFooter(val itemView: View) {
        /** The footer's view and text as the search tabs set them. */
        var view: View? = null
            @JvmName("putView") set(value) {
                field = value
                value?.let { setView(it) }
            }

        var text: Int = 0
            @JvmName("putText") set(value) {
                field = value
                setText(value)
            }

        fun setView(view: View) {
            (itemView as ViewGroup).run {
                removeAllViews()
                addView(view)
            }
        }

        fun setText(resId: Int) {
            ((itemView as ViewGroup).getChildAt(0) as? TextView)?.setText(resId)
        }
    }

    /**
     * Whether the page's components act on the main tabs' taps: while the page is the one seen.
     */
    fun isEventEnabled(): Boolean = isPageVisible()

    /**
     * Brings the list back to its first item after delay ms, and refreshes it when asked (a tab
     * tapped again).
     */
    val scrollHelper = ScrollHelper()

    inner class ScrollHelper {
        fun scrollToTop(delay: Long, refresh: Boolean) {
            val list = feedRecView ?: return
            list.postDelayed({
                list.scrollToPosition(0)
                if (refresh) refresh()
            }, delay)
        }
    }

    /**
     * The page's name for the popup layers: its class's.
     */
    open fun getTargetName(): String = javaClass.simpleName

    /**
     * Whether the page holding this feed stays open when asked to close: not while the list is
     * still being dragged or flung.
     */
    fun interceptClose(): Boolean =
        (feedRecView?.scrollState ?: RecyclerView.SCROLL_STATE_IDLE) != RecyclerView.SCROLL_STATE_IDLE

    override fun fillEventParams(helper: EventParamHelper) {
        getCategory()?.let { helper.put("category_name", it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceFactory.iterator(FeedComponentFactory::class.java).forEach {
            it.create(this, viewLifecycleOwnerLiveData, feedEventManager)
        }
        // The page's own components: each bound MainFeedComponent (and FeedRefreshComponent) its request names.
        val named = requestParams?.componentList.orEmpty()
        ServiceFactory.iterator(MainFeedComponent::class.java).forEach {
            if (it.componentName in named) it.create(this, viewLifecycleOwnerLiveData, feedEventManager)
        }
        ServiceFactory.iterator(FeedRefreshComponent::class.java).forEach {
            if (it.componentName in named) it.create(this, viewLifecycleOwnerLiveData, feedEventManager)
        }
        ServiceFactory.iterator(FeedPrefetchComponent::class.java).forEach {
            if (it.componentName in named) it.create(this, viewLifecycleOwnerLiveData, feedEventManager)
        }
        assembleRepository()
    }

    /**
     * Lets the components set up the engine's parts (the data layer event); a page whose parts got
     * a data source is served by the engine's repository, for its category with the request's
     * engine parameters. A repository kept from an earlier page instance is set up already.
     */
    private fun assembleRepository() {
        val category = getCategory() ?: return
        val components = getFeedComponents().jigsawComponents
        if (components.dataSource == null) {
            feedEventManager.dispatch(OnHideEvent())
            if (components.dataSource == null) return
            feedViewModel.coreEngineParam = requestParams?.engineParam
                ?: JigsawCoreEngineParam(JigsawCoreEngineParam.FEED_TYPE_BUZZ_FEED, category)
            feedViewModel.fetchAsync(feedViewModel.viewModelScope.coroutineContext)
        }
        feedRepository = feedViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_main_feed, container, false)
        val recyclerView = root.findViewById<MainFeedRecViewAbs>(R.id.feed_list)!!
        recyclerView.tag = getCategory()
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        if (feedRepository != null && hasImpressionParts()) {
            cardAdapter = FeedExtendAdapter(feedContext).also {
                // Each bound card is told to the page's components (a preload near the list's end).
                it.addStateListener(com.ss.android.buzz.feed.framework.FeedListView.ItemBinder { holder, position, item ->
                    feedEventManager.dispatch(FeedItemEvent(holder, position, item))
                })
                registerCardBinders(it)
                recyclerView.adapter = it
            }
        } else {
            recyclerView.adapter = feedAdapter
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val manager = view.layoutManager as? LinearLayoutManager ?: return
                if (dy > 0 && manager.findLastVisibleItemPosition() >= shownItemCount() - 1) {
                    loadMore()
                }
            }
        })
        root.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)!!
            .setOnRefreshListener { refresh() }
        feedRecView = recyclerView
        return root
    }

    /**
     * The binders of the card models the feed shows, each with its own event helper derived from
     * the page's.
     */
    private fun registerCardBinders(adapter: FeedExtendAdapter) {
        // The footer's binder and model come first, below every card.
        adapter.registerBinder(LoadFooterModel::class.java, LoadFooterViewBinder(object : HeaderFooterViewFactory {
            override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
                this@MainFeedFragment.createViewHolder(inflater, parent)
        }))
        footerStored = false
        adapter.registerBinder(
            BabeArticleNoImageModel::class.java,
            BabeArticleNoImageCardBinder(eventParamHelper).apply { lifecycleOwner = this@MainFeedFragment }
        )
        // The repost card's config, as LegacyFeedComponent builds it: the page's action bar style
        // (its ACTION_BAR_STYLE argument), locale and category; nothing reads showAction.
        val actionBarStyle = BuzzActionBarStyle.valueOf(requireNotNull(requireArguments().getString("ACTION_BAR_STYLE")) {
            "ACTION_BAR_STYLE must be set when instant FeedFragment"
        })
        adapter.registerBinder(
            BabeRepostArticleNoImageCardModel::class.java,
            BabeRepostArticleNoImageCardBinder(
                BabeRepostArticleNoImageConfig(
                    UiLanguageManager.getCurrentLocale(),
                    EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
                    true,
                    channelName,
                    actionBarStyle,
                    this,
                    NormalLifecycleOwner(lifecycle),
                    this,
                    null,
                    feedContext
                ),
                eventParamHelper
            ).apply { lifecycleOwner = this@MainFeedFragment }
        )
        // The right-image and three-image repost cards, each with its own config of the same values.
        adapter.registerBinder(
            RepostArticleCardModel::class.java,
            BabeRepostArticleRightImageCardBinder(
                RepostCardConfig(
                    UiLanguageManager.getCurrentLocale(), EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, channelName, actionBarStyle,
                    this, NormalLifecycleOwner(lifecycle), this, null, feedContext
                ),
                eventParamHelper
            ).apply { lifecycleOwner = this@MainFeedFragment }
        )
        adapter.registerBinder(
            RepostArticleThreeImageModel::class.java,
            BabeRepostArticleThreeImageCardBinder(
                BabeRepostArticleThreeImageConfig(
                    UiLanguageManager.getCurrentLocale(), EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, channelName, actionBarStyle,
                    this, NormalLifecycleOwner(lifecycle), this, null, feedContext
                ),
                eventParamHelper
            ).apply { lifecycleOwner = this@MainFeedFragment }
        )
        adapter.registerBinder(
            BabeArticleRightImageModel::class.java,
            BabeArticleRightImageCardBinder(eventParamHelper).apply { lifecycleOwner = this@MainFeedFragment }
        )
        adapter.registerBinder(
            BabeArticleThreeImageModel::class.java,
            BabeArticleThreeImageCardBinder(eventParamHelper).apply { lifecycleOwner = this@MainFeedFragment }
        )
        adapter.registerBinder(
            BabeBreakingNewsCardModel::class.java,
            BabeBreakingNewsCardBinder(eventParamHelper).apply { lifecycleOwner = this@MainFeedFragment }
        )
        // The podcast card (list style 104), with a config of the same values.
        adapter.registerBinder(
            PodCastCardItem::class.java,
            BuzzPodCastCardBinder(
                PodCastCardConfig(
                    UiLanguageManager.getCurrentLocale(), EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, channelName, actionBarStyle,
                    this, NormalLifecycleOwner(lifecycle), this, null, feedContext
                ),
                eventParamHelper
            ).apply { lifecycleOwner = this@MainFeedFragment }
        )
        // The text card (list style 47), with a config of the same values.
        adapter.registerBinder(
            TextCardModel::class.java,
            BuzzTextCardBinder(
                TextCardPresenterConfig(
                    UiLanguageManager.getCurrentLocale(), EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, channelName, actionBarStyle,
                    this, NormalLifecycleOwner(lifecycle), this, null, feedContext
                ),
                eventParamHelper
            ).apply { lifecycleOwner = this@MainFeedFragment }
        )
        // The image card (list style 40): pictures or the pictures a repost shares, with a config of the same values.
        adapter.registerBinder(
            ImageCardModelV2::class.java,
            BuzzImageCardBinderV2(
                ImageCardConfig(
                    UiLanguageManager.getCurrentLocale(), EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, channelName, actionBarStyle,
                    this, NormalLifecycleOwner(lifecycle), this, null, feedContext
                ),
                eventParamHelper
            ).apply { lifecycleOwner = this@MainFeedFragment }
        )
        // The text poll card (list style 64): a vote goes to the server through the app's API config.
        adapter.registerBinder(
            TextPollCardModel::class.java,
            BuzzTextPollCardBinder(
                TextPollCardConfig(
                    UiLanguageManager.getCurrentLocale(), EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, channelName, actionBarStyle,
                    this, NormalLifecycleOwner(lifecycle), this, null, feedContext
                ),
                eventParamHelper,
                ServiceFactory.getService(AppConfig::class.java).getApiConfig()
            ).apply { lifecycleOwner = this@MainFeedFragment }
        )
        // The video card (list styles 5-8, 52, 34 and 36: the video card transformers), with a config of the same values.
        adapter.registerBinder(
            VideoCardModel::class.java,
            BuzzVideoCardBinder(
                BuzzVideoCardConfig(
                    UiLanguageManager.getCurrentLocale(), EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, channelName, this,
                    NormalLifecycleOwner(lifecycle), actionBarStyle, null, this, feedContext, channelName
                ),
                eventParamHelper
            )
        )
        // The web cells (cell type 426), as LegacyFeedComponent registers them: a cell whose page is
        // fully shown is scrolled to unless it is already fully in view.
        adapter.registerBinder(
            WebCellModel::class.java,
            BuzzWebCellCardBinder(
                channelName, EventParamHelper(eventParamHelper, BuzzWebCellCardBinder::class.java.name),
                this, this, requireActivity()
            ) { target ->
                val manager = feedRecView?.layoutManager as? LinearLayoutManager
                if (target >= 0 && manager != null &&
                    target !in manager.findFirstCompletelyVisibleItemPosition()..manager.findLastCompletelyVisibleItemPosition()
                ) {
                    manager.scrollToPosition(target)
                }
            }
        )
        // The module rows (ModuleRowTransformer's cell type), as LegacyFeedComponent registers them.
        adapter.registerBinder(
            BuzzFeedModuleItem::class.java,
            BuzzRelatedTrendingBinder(
                activity, EventParamHelper(eventParamHelper, BuzzRelatedTrendingBinder::class.java.name)
            ).apply { lifecycleOwner = this@MainFeedFragment }
        )
        adapter.registerBinder(
            BuzzModuleHeadItem::class.java,
            BuzzModuleHeadBinder().apply { lifecycleOwner = this@MainFeedFragment }
        )
        adapter.registerBinder(
            BuzzModuleTailItem::class.java,
            BuzzModuleTailBinder(activity, eventParamHelper).apply { lifecycleOwner = this@MainFeedFragment }
        )
        adapter.registerBinder(
            BuzzRealTimeHeadItem::class.java,
            BuzzRealTimeHeadBinder().apply { lifecycleOwner = this@MainFeedFragment }
        )
    }

    /**
     * The footer's row: a tap after an error or on "load more" asks for the next page.
     */
    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeedViewHolder {
        val view = inflater.inflate(R.layout.feed_load_footer, parent, false)
        footerModel.view = view
        view.setOnClickListener {
            if (footerModel.state == LoadFooterModel.LoadState.ERROR || footerModel.state == LoadFooterModel.LoadState.MORE) {
                loadMore()
            }
        }
        if (footerModel.state == LoadFooterModel.LoadState.NOMORE) tellNoMore()
        return FeedViewHolder(view)
    }

    /**
     * Sets the footer's state and text and draws it again where it is in the list.
     */
    private fun setFooterState(state: LoadFooterModel.LoadState, text: String?) {
        if (footerModel.state == state && footerModel.text == text) return
        footerModel.state = state
        footerModel.text = text
        val adapter = cardAdapter ?: return
        val index = adapter.indexOfItem(footerModel)
        // Not while the list lays out (a preload asked while a card was bound): just after it.
        if (index >= 0) feedRecView?.takeIf { it.isComputingLayout }?.post { adapter.notifyItemChanged(index) }
            ?: adapter.notifyItemChanged(index)
        if (state == LoadFooterModel.LoadState.NOMORE) tellNoMore()
    }

    /**
     * The footer after a page: "load more" while the stream has more; after the last page "no
     * more" where the page enables it (its feed context's function), else none.
     */
    private fun pageEndState(): LoadFooterModel.LoadState = when {
        hasMore -> LoadFooterModel.LoadState.MORE
        feedContext.noMoreFooterEnabled && runCatching { feedContext.enableNoMoreFooterFunction() }.getOrDefault(false) -> LoadFooterModel.LoadState.NOMORE
        else -> LoadFooterModel.LoadState.HIDE
    }

    /**
     * Tells the page's components that the footer says "no more" (a page may give its own text).
     */
    private fun tellNoMore() {
        footerModel.view?.let { feedEventManager.dispatch(NoMoreAction(ResultFooter(it))) }
    }

    /**
     * Whether the feed context holds the impression manager and group that each card is bound to.
     */
    private fun hasImpressionParts(): Boolean =
        runCatching { feedContext.impressionManager; feedContext.impressionGroup }.isSuccess

    private fun shownItemCount(): Int = cardAdapter?.itemCount ?: feedAdapter.itemCount

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page's components get its view, then its empty container to fill.
        feedEventManager.dispatch(FeedBindViewAction(view))
        view.findViewById<RelativeLayout>(R.id.empty_layout)?.let { feedEventManager.dispatch(FeedSectionAction(it)) }
        // ...and the stub a component's overlay is inflated from.
        view.findViewById<ViewStub>(R.id.feedLayoutContainer)?.let { feedEventManager.dispatch(OnStubEvent(it)) }
        // The page's components get its list (e.g. to follow its scrolling).
        feedRecView?.let { feedEventManager.dispatch(FeedRecyclerAction(it)) }
        // The card list is set: the components register their card binders on it.
        if (cardAdapter != null) feedEventManager.dispatch(OnEnabledEvent(true))
        // ...and its refresh layout, to set it up.
        view.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)?.let {
            feedEventManager.dispatch(FeedRefreshAction(it))
        }
        feedRepository?.takeIf { cardAdapter != null }?.let { repository ->
            repository.getEngineStateLiveData().observe(viewLifecycleOwner) { showCards(it) }
            // Cards taken out of or put into the engine's store (the page's bus events) show at once;
            // changed cards are drawn again.
            repository.getItemsLiveData().observe(viewLifecycleOwner) { showStoredCards(repository) }
            repository.getPagingLiveData().observe(viewLifecycleOwner) { showStoredCards(repository) }
            repository.getPositionsLiveData().observe(viewLifecycleOwner) { positions ->
                cardAdapter?.let { adapter -> positions.forEach { adapter.notifyItemChanged(adapter.getHeaderCount() + it) } }
            }
            // A request the engine turned down (one on its way already) answers with a load state only.
            repository.getLoadStateLiveData().observe(viewLifecycleOwner) {
                isLoading = false
                repository.setRefreshing(false)
                if (footerModel.state == LoadFooterModel.LoadState.LOADING) setFooterState(pageEndState(), null)
            }
            // A component that moved the list to loading (a preload near its end) asks for the next
            // page; with no more pages the list is back to normal at once.
            repository.getRefreshStateLiveData().observe(viewLifecycleOwner) { (state, _) ->
                if (state == RefreshState.State.loading) {
                    if (hasMore) loadMore() else repository.setRefreshing(false)
                }
            }
        }
        val params = requestParams
        if (params == null || params.enableDefaultFetchLogic && (params.autoRefresh || params.firstTimeAutoRefresh)) {
            refresh()
        }
    }

    override fun onDestroyView() {
        feedRecView = null
        super.onDestroyView()
    }

    /**
     * Asks for the first page again; its items replace the shown ones.
     */
    fun refresh() {
        moduleOffset = 0L
        sessionImprId = 0L
        fetch(true)
    }

    /**
     * Asks for the next page, unless one is on its way, the stream has no more or the page pages
     * not (a forbidden profile's feed).
     */
    fun loadMore() {
        if (hasMore && requestParams?.loadMoreEnable != false) {
            fetch(false)
        }
    }

    private fun fetch(refresh: Boolean) {
        val category = getCategory() ?: return
        if (isLoading) return
        isLoading = true
        if (shownItemCount() == 0) {
            shimmerRecyclerView?.showShimmer()
        }
        val repository = feedRepository
        if (repository != null && cardAdapter != null) {
            // The engine's parameters carry the page's offset and session on to its next page.
            val params = if (refresh) mutableMapOf("module_offset" to "0", "session_impr_id" to "0") else mutableMapOf()
            // The page's components add their own request parameters (a pushed article's id...).
            feedEventManager.dispatch(FeedDataAction(refresh, params))
            if (refresh) {
                repository.refreshFeed(false, params)
            } else {
                setFooterState(LoadFooterModel.LoadState.LOADING, null)
                repository.loadMore(false, params)
            }
            return
        }
        val url = buildStreamUrl(category)
        lifecycleScope.launch {
            val page = try {
                withContext(ThreadPools.io()) { parseStream(NetworkClient.getDefault().get(url)) }
            } catch (e: Exception) {
                null
            }
            isLoading = false
            val root = view ?: return@launch
            shimmerRecyclerView?.hideShimmer()
            root.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)?.isRefreshing = false
            // A failed first page shows the error layout; an empty one the empty layout.
            root.findViewById<View>(R.id.error_layout)?.visibility =
                if (page == null && feedAdapter.itemCount == 0) View.VISIBLE else View.GONE
            if (page == null) return@launch
            hasMore = page.hasMore == true
            moduleOffset = page.moduleOffset
            sessionImprId = page.sessionImprId ?: 0L
            requestParams?.engineParam?.run {
                setQueryExtraParam("module_offset", moduleOffset.toString())
                setQueryExtraParam("session_impr_id", sessionImprId.toString())
            }
            val items = page.streamItems.orEmpty()
            if (refresh) {
                feedAdapter.setItems(items)
            } else {
                feedAdapter.addItems(items)
            }
            root.findViewById<View>(R.id.empty_layout)?.visibility =
                if (feedAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * The engine's answer: its merged cards replace the shown ones; whether the stream has more
     * comes with it.
     */
    private fun showCards(store: CardDataStore) {
        val adapter = cardAdapter ?: return
        isLoading = false
        val root = view ?: return
        shimmerRecyclerView?.hideShimmer()
        root.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)?.isRefreshing = false
        val status = store.extendStatus
        if (status.isSuccess) {
            hasMore = status.isFinished
        }
        storeCards(adapter, store)
        adapter.setRefreshing(false)
        feedRepository?.setRefreshing(false)
        // The footer: more or no more after a page, retry after a failed one; none on an empty list.
        when {
            adapter.getCellCount() == 0 -> setFooterState(LoadFooterModel.LoadState.HIDE, null)
            !status.isSuccess -> setFooterState(LoadFooterModel.LoadState.ERROR, getString(R.string.u5))
            else -> setFooterState(pageEndState(), null)
        }
        root.findViewById<View>(R.id.error_layout)?.visibility =
            if (!status.isSuccess && adapter.getCellCount() == 0) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.empty_layout)?.visibility =
            if (status.isSuccess && adapter.getCellCount() == 0) View.VISIBLE else View.GONE
    }

    /**
     * Shows the cards the engine's store holds now.
     */
    private fun showStoredCards(repository: FeedRepository) {
        val adapter = cardAdapter ?: return
        val store = repository.jigsawEngine ?: return
        storeCards(adapter, store)
        adapter.setRefreshing(false)
    }

    private fun buildStreamUrl(category: String): String {
        val engineParam = requestParams?.engineParam
        val query = LinkedHashMap<String, String>()
        query["category"] = category
        engineParam?.categoryParameter?.takeIf { it.isNotEmpty() }?.let { query["category_parameter"] = it }
        engineParam?.extraQueryParams()?.let { query.putAll(it) }
        query["module_offset"] = moduleOffset.toString()
        query["session_impr_id"] = sessionImprId.toString()
        val builder = Uri.parse(FeedUrls.STREAM_URL).buildUpon()
        query.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    private fun parseStream(body: String): StreamResponse<JsonObject>? {
        val type = object : TypeToken<BaseResp<StreamResponse<JsonObject>>>() {}.type
        val resp: BaseResp<StreamResponse<JsonObject>>? = GsonProvider.getGson().fromJson(body, type)
        return resp?.takeIf { it.isSuccess }?.data
    }

    /**
     * The stream's items as cards: each item's title.
     */
    class FeedItemAdapter : RecyclerView.Adapter<FeedItemAdapter.CardHolder>() {
        private val items = ArrayList<JsonObject>()

        val feedItems: List<JsonObject>
            get() = items

        fun setItems(newItems: List<JsonObject>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        fun addItems(newItems: List<JsonObject>) {
            val start = items.size
            items.addAll(newItems)
            notifyItemRangeInserted(start, newItems.size)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
            return CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.feed_card_item, parent, false))
        }

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            val item = items[position]
            holder.titleView.text = item.get("title")?.takeUnless { it.isJsonNull }?.asString ?: ""
        }

        class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TextView = requireNotNull(view.findViewById<TextView>(R.id.title))
        }
    }
}
