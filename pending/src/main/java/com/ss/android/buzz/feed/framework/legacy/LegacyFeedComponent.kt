/*
 * Sets up a feed fragment's list: it registers a view binder for each card model class, keeps one
 * load-footer model whose state follows the view model's LiveData, and wires scroll, visibility
 * and item-state hooks into the RecyclerView. Callbacks from the FragmentComponent base drive the
 * work: onEnabledEvent registers binders and stores the footer, onSaveEvent attaches listeners and
 * the empty-state delegate, and the first onHideEvent subscribes to the LiveData streams.
 * footerModel, loadingMore and liveDataObserved are the shared state: the observers write them,
 * and setFooterState reads and writes footerModel. The footer row redraws only after
 * registerViewBinders has stored it in the FeedListView, because setFooterState notifies only when
 * the footer has a non-negative index.
 */
package com.ss.android.buzz.feed.framework.legacy

import android.view.LayoutInflater
import android.view.ViewGroup
import android.ss.com.uilanguage.UiLanguageManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedListView
import com.bytedance.i18n.android.feed.getEnableNoMoreFooterFunction
import com.bytedance.i18n.android.feed.getFeedExtraConfigs
import com.bytedance.i18n.android.feed.notifyItemChangedSafely
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCard
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCardBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.assembly.FeedCacheHelper
import com.bytedance.i18n.business.service.feed.lifecycle.FeedDataAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnHideEvent
import com.bytedance.i18n.framework.service.locator.ServiceLocator
import com.bytedance.i18n.lynx.cache.LynxViewCache
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.babe.admob.BabeAdmobAdCardBinder
import com.ss.android.buzz.card.babe.admob.BabeAdmobAdCardModel
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageModel
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageCardModel
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageConfig
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageCardModel
import com.ss.android.buzz.card.babe.articlecard.rightimage.repost.BabeRepostArticleRightImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.rightimage.repost.RepostArticleCardModel
import com.ss.android.buzz.card.babe.articlecard.rightimage.repost.RepostCardConfig
import com.ss.android.buzz.card.babe.articlecard.threeImage.BabeArticleThreeImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.threeImage.BabeArticleThreeImageModel
import com.ss.android.buzz.card.babe.articlecard.threeImage.repost.BabeRepostArticleThreeImageCardBinder
import com.ss.android.buzz.card.babe.articlecard.threeImage.repost.BabeRepostArticleThreeImageConfig
import com.ss.android.buzz.card.babe.articlecard.threeImage.repost.RepostArticleThreeImageModel
import com.ss.android.buzz.card.babe.breakingnews.BabeBreakingNewsCardBinder
import com.ss.android.buzz.card.babe.breakingnews.BabeBreakingNewsCardModel
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerCardModel
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerCardViewBinder
import com.ss.android.buzz.card.gifcard.BuzzGifCardBinder
import com.ss.android.buzz.card.gifcard.model.GifCardModel
import com.ss.android.buzz.card.gifcard.presenter.BuzzGifCardConfig
import com.ss.android.buzz.card.imagecard.presenter.BuzzImageTextCardConfig
import com.ss.android.buzz.card.imagecardv2.BuzzImageCardBinderV2
import com.ss.android.buzz.card.imagecardv2.BuzzImageCardConfigV2
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2
import com.ss.android.buzz.card.imagepollcard.BuzzImagePollCardBinder
import com.ss.android.buzz.card.imagepollcard.presenter.ImagePollCardConfig
import com.ss.android.buzz.card.imagetextcard.BuzzImageTextCardBinder
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.card.luckybanner.BuzzFeedBannerCardBinder
import com.ss.android.buzz.card.luckybanner.BuzzFeedBannerCardConfig
import com.ss.android.buzz.card.luckybanner.BuzzFeedBannerCardModel
import com.ss.android.buzz.card.lynx.model.BuzzLynxCardModel
import com.ss.android.buzz.card.lynx.binder.BuzzLynxBinder
import com.ss.android.buzz.card.placeholder.ColdLaunchPlaceHolderCardBinder
import com.ss.android.buzz.card.placeholder.ColdLaunchPlaceHolderCardModel
import com.ss.android.buzz.card.textcard.BuzzTextCardBinder
import com.ss.android.buzz.card.textcard.model.TextCardModel
import com.ss.android.buzz.card.textcard.presenter.TextCardPresenterConfig
import com.ss.android.buzz.card.textpollcard.BuzzTextPollCardBinder
import com.ss.android.buzz.card.textpollcard.model.TextPollCardModel
import com.ss.android.buzz.card.textpollcard.presenter.TextPollCardConfig
import com.ss.android.buzz.card.videocard.BuzzVideoCardBinder
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.card.webcell.BuzzWebCellCardBinder
import com.ss.android.buzz.card.webcell.model.WebCellModel
import com.ss.android.buzz.eventbus.BuzzRefreshEvent
import com.ss.android.buzz.feed.FeedUtils
import com.ss.android.buzz.feed.item.BuzzFeedModuleItem
import com.ss.android.buzz.feed.item.BuzzModuleHeadItem
import com.ss.android.buzz.feed.item.BuzzModuleTailItem
import com.ss.android.buzz.feed.item.BuzzRealTimeHeadItem
import com.ss.android.buzz.feed.framework.FeedRecyclerHelper
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.RecyclerScrollHelper
import com.ss.android.buzz.feed.framework.RefreshState
import com.ss.android.buzz.feed.framework.headerfooter.HeaderFooterViewFactory
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterModel
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterViewBinder
import com.ss.android.buzz.feed.group.BuzzModuleHeadBinder
import com.ss.android.buzz.feed.group.BuzzModuleTailBinder
import com.ss.android.buzz.feed.group.BuzzRealTimeHeadBinder
import com.ss.android.buzz.feed.hotwords.BuzzRelatedTrendingBinder
import com.ss.android.buzz.feed.lifecycle.IRecyclerViewItemStateOwner
import com.ss.android.buzz.feed.videolist.model.BuzzVideoListCardModel
import com.ss.android.buzz.feed.videolist.view.BuzzVideoListCardBinder
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.setting.IFeedSettings
import com.ss.android.buzz.util.FeedRequestParams
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.utils.NetworkStatusMonitor
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.feed.holder.FeedItemViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * Registers the feed card binders and drives the load footer state.
 */
class LegacyFeedComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {

    /**
     * Read by the error observer to skip the error footer when a cached load failed while offline.
     * If the instance is null, the safe call yields null, null == false is false, and the check
     * does not stop the error footer.
     */
    private val networkHelper = NetworkStatusMonitor.getInstance()
    /**
     * Set to true only by a card store that came from cache and did not succeed. The loading
     * branch of the refresh observer reads it to hold back the LOADING footer for cache-eligible
     * feeds. Every card store overwrites it, so a later success resets it to false.
     */
    private var loadingMore = false
    /**
     * Guards the LiveData subscriptions so they are made once. Without it, each OnHideEvent would
     * add another set of observers, and every emission would run the handlers again.
     */
    private var liveDataObserved = false

    private class ScrollStateListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * Relays fragment visibility to the fragment's show and hide hooks. On becoming visible it
     * also calls notifyRefreshed on the feed RecyclerView, so the list is marked refreshed each
     * time it reappears.
     */
    private var visibilityListener: VisibilityEvent = object : VisibilityEvent {
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                fragment.onShowFeed()
                FeedRecyclerHelper.notifyRefreshed(fragment.feedRecyclerView)
            } else {
                fragment.onHideFeed()
            }
        }
    }
    private val scrollListener = ScrollStateListener()

    /**
     * Adds the visibility listener once the base class has handled the lifecycle owner.
     */
    override fun onLifecycleOwner(owner: LifecycleOwner) {
        super.onLifecycleOwner(owner)
        fragment.addVisibilityListener(visibilityListener)
    }

    /**
     * After the base handling, passes the action's isLocal flag and the view model's feed params
     * to FeedRequestParams.queryParams.
     */
    override fun onSelectEvent(action: FeedDataAction) {
        super.onSelectEvent(action)
        FeedRequestParams.queryParams(action.isLocal, fragment.viewModel.feedParams)
    }

    /**
     * 底部数据 view
     */
    private val footerModel: LoadFooterModel = LoadFooterModel().apply { state = LoadFooterModel.LoadState.NORMAL }

    /**
     * Subscribes the fragment-scoped observers on the first call only; on later calls
     * liveDataObserved makes it return right after the base handling. Every observer uses the
     * fragment as lifecycle owner, so updates follow the fragment's lifecycle.
     */
    override fun onHideEvent(action: OnHideEvent) {
        super.onHideEvent(action)
        if (liveDataObserved) {
            return
        }
        liveDataObserved = true

        // First card-data observer. On every emission it hands a new BuzzRefreshEvent to the
        // default EventBus through e. It then notifies a refresh only when the load has both
        // succeeded and finished while the feed is visible, so a success from an unfinished load
        // does not trigger it.
        fragment.viewModel.cardDataLiveData.observe(
            fragment,
            Observer { cardDataStore ->
                /**
                 * 向其他模块发送刷新事件。
                 */
                EventBus.getDefault().e(BuzzRefreshEvent())

                /**
                 * 数据加载成功并结束、列表可见时通知刷新
                 */
                if (cardDataStore.extendStatus.isSuccess && cardDataStore.extendStatus.isFinished && fragment.isFeedVisible) {
                    FeedRecyclerHelper.notifyRefreshed(fragment.feedRecyclerView)
                }
            }
        )
        // When a page carries a limit, scrolls so that the item at limit plus itemCount2 sits at
        // the top. For example, limit 3 and itemCount2 10 give position 13. A null limit leaves
        // the list where it is, and nothing happens while getRecyclerView() returns null.
        fragment.viewModel.feedDataPageLiveData.observe(
            fragment,
            Observer { feedDataPage ->
                feedDataPage.limit?.let { showLimit ->
                    val fs = showLimit.plus(fragment.feedListView.itemCount2)
                    getRecyclerView()?.let {
                        RecyclerScrollHelper.scrollToPositionTop(it, fs)
                    }
                }
            }
        )
        // Moves the position carried by each scroll-offset event to the top through
        // RecyclerScrollHelper. Skipped when no RecyclerView is available.
        fragment.viewModel.scrollOffsetLiveData.observe(
            fragment,
            Observer { scrollOffsetEvent ->
                getRecyclerView()?.let {
                    RecyclerScrollHelper.scrollToPositionTop(it, scrollOffsetEvent.offset)
                }
            }
        )
        // Second card-data observer: it updates loadingMore and decides whether a failed load
        // shows the ERROR footer. A successful store changes no footer here; for those, the
        // refresh-state observer sets the footer.
        fragment.viewModel.cardDataLiveData.observe(
            fragment,
            Observer { cardDataStore ->
                loadingMore = cardDataStore.extendStatus.isFromCache && (!cardDataStore.extendStatus.isSuccess)

                /**
                 * do error handle
                 */
                if (!cardDataStore.extendStatus.isSuccess) {
                    // Failures are ignored while the first query reads only local data, because
                    // shouldLoadRemote returns false then.
                    if (!shouldLoadRemote()) {
                        return@Observer
                    }

                    // A failed cache read shows no error while the monitor reports no connection.
                    // A connected monitor, or a null one, lets the check fall through to the
                    // finished test.
                    if (cardDataStore.extendStatus.isFromCache && networkHelper?.isConnected == false) {
                        return@Observer
                    }

                    // The ERROR footer is shown once the failed load is finished.
                    if (cardDataStore.extendStatus.isFinished) {
                        // The ERROR footer text comes from a string resource. setFooterState skips
                        // the update if the footer already shows ERROR with this same text, so
                        // repeated failures do not renotify the row.
                        setFooterState(LoadFooterModel.LoadState.ERROR, fragment.getString(id.co.quavinia.R.string.u5))
                    }
                }
            }
        )
        // Maps the refresh state in pair.first to a footer state; pair.second matters only in the
        // loading branch. Any state other than the three named ones leaves the footer unchanged.
        fragment.viewModel.refreshStateLiveData.observe(
            fragment,
            Observer { pair ->
                when (pair.first) {
                    RefreshState.State.normal -> {
                        // With no more data, the footer becomes NOMORE when the feed context's
                        // no-more-footer function returns true and is hidden otherwise. With more
                        // data it shows MORE.
                        if (!fragment.viewModel.hasMoreData()) {
                            if (fragment.feedContext.getEnableNoMoreFooterFunction().invoke()) {
                                setFooterState(LoadFooterModel.LoadState.NOMORE, null)
                            } else {
                                setFooterState(LoadFooterModel.LoadState.HIDE, null)
                            }
                        } else {
                            setFooterState(LoadFooterModel.LoadState.MORE, null)
                        }
                    }
                    RefreshState.State.pulling -> {
                        // A pull always hides the footer, whatever its previous state.
                        setFooterState(LoadFooterModel.LoadState.HIDE, null)
                    }
                    RefreshState.State.loading -> {
                        // Category and feed type decide whether FeedCacheHelper treats this feed
                        // as cache eligible.
                        val category = fragment.viewModel.feedParams.category
                        val feedType = fragment.viewModel.feedParams.feedType

                        // ignore loadingMore == true show
                        if (pair.second &&
                            !(FeedCacheHelper.isCacheEligible(
                                category,
                                feedType
                            ) && loadingMore)
                        ) {
                            // LOADING shows only when pair.second is true, and it is held back
                            // when the feed is cache eligible and loadingMore is true. For
                            // example, (loading, true) on an eligible feed after a failed cache
                            // store keeps the current footer. The same pair after a store from the
                            // network shows LOADING.
                            setFooterState(LoadFooterModel.LoadState.LOADING, null)
                        }
                    }
                    else -> {
                    }
                }
            }
        )
    }

    /**
     * 是否需要远程加载数据
     */
    private fun shouldLoadRemote(): Boolean {
        // True unless the feed params say the first query reads only from local data.
        return !fragment.viewModel.feedParams.firstQueryJustFromLocal
    }

    /**
     * Attaches the per-RecyclerView hooks: the scroll listener, item-state observation by the
     * fragment and the empty-state delegate. The cast of fragment to IRecyclerViewItemStateOwner
     * throws ClassCastException if the fragment does not implement that type.
     */
    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)

        action.recyclerView.addOnScrollListener(scrollListener)

        // 监听Item生命周期事件
        FeedRecyclerHelper.registerItemStateObserver(
            action.recyclerView, fragment as IRecyclerViewItemStateOwner
        )

        // The delegate is installed on getRecyclerView() rather than on action.recyclerView, and
        // nothing is installed when getRecyclerView() returns null.
        getRecyclerView()?.emptyDrawableDelegate = object : AbsArticleRecycleViewBase.EmptyDelegate {
            // The empty state comes from the feed skeleton setting, read through ServiceLocator on
            // each call, not from the item count.
            override fun isEmpty() = ServiceLocator.get<IFeedSettings>(IFeedSettings::class).feedSkeletonEnable()

            // With the no-more footer enabled, the count is the header count. Otherwise it is the
            // size of visibleItems, which must be non-null here because of the !! operator.
            override fun getCount(): Int {
                return if (fragment.feedContext.getEnableNoMoreFooterFunction().invoke()) {
                    fragment.feedListView.headerCount
                } else {
                    fragment.feedListView.visibleItems!!.size
                }
            }
        }
    }

    /**
     * Registers the footer binder and stores footerModel as the list's footer. onEnabledEvent
     * calls this before any card binder is registered, and setFooterState can redraw the footer
     * only after storeFooter has run.
     */
    private fun registerViewBinders(feedListView: FeedListView) {
        feedListView.registerBinder(
            LoadFooterModel::class.java,
            LoadFooterViewBinder(
                object : HeaderFooterViewFactory {
                    // View holders come from the fragment. The item view of the most recently
                    // created holder is kept on footerModel.view, so a second creation replaces
                    // the first.
                    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeedItemViewHolder {
                        val viewHolder = fragment.createViewHolder(inflater, parent)
                        // 保存到 footerModel 中
                        footerModel.view = viewHolder.itemView
                        return viewHolder
                    }
                }
            )
        )
        // Stores the same footerModel instance that setFooterState changes, so indexOfItem can
        // find it later.
        feedListView.storeFooter(footerModel)
    }

    /**
     * Builds and registers every card binder when the event's enabled2 flag is true; a false flag
     * returns after the base handling. Each enabled call creates new configs, new binders and a
     * new LynxViewCache.
     */
    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)
        if (!action.enabled2) {
            return
        }

        // requireArguments throws IllegalStateException when the fragment has no arguments.
        // requireNotNull throws IllegalArgumentException with this message when the key is
        // missing. valueOf then throws IllegalArgumentException if the string is not the name of a
        // BuzzActionBarStyle constant.
        val style = requireNotNull(fragment.requireArguments().getString("ACTION_BAR_STYLE")) {
            "ACTION_BAR_STYLE must be set when instant FeedFragment"
        }
        val actionBarStyle = BuzzActionBarStyle.valueOf(style)
        val feedListView = fragment.feedListView


        // Runs first, so the footer is stored before any card binder is added.
        registerViewBinders(feedListView)

        val eventParamHelper = fragment.statisticHelper


        val currentLocale = UiLanguageManager.getCurrentLocale()
        fragment.childFragmentManager
        val source = fragment.pageName
        val activity = fragment.requireActivity()

        val globalFeedContext = FeedUtils.getFeedEnabledExperiment(fragment.feedContext)

        val globalApiConfig = fragment.apiConfig
        fragment.viewModel

        //通用扩展参数
        val feedExtendConfigs = getFeedExtraConfigs(fragment.feedContext)
        // extraMap is null when getFeedExtraConfigs returns null, and that null is passed on to
        // every config that takes it.
        val extraMap = feedExtendConfigs?.getExtraMap()

        //[Card] video card 相关参数
        val videoComponentPrefix = BuzzVideoCardBinder::class.java.name
        // Each prefixed card gets its own EventParamHelper, built from the fragment's statistic
        // helper with the binder's class name as prefix. Cards registered further down that take
        // eventParamHelper directly share the unprefixed helper.
        val videoCardEventParamHelper = EventParamHelper(eventParamHelper, videoComponentPrefix)
        // Every config in this method that takes a share position and an action bar position gets
        // BUZZ_CARD_MORE and FEED_CARD_ACTION_BAR.
        val videoEventTypes = EventDefine.SharePositionV1.BUZZ_CARD_MORE
        val videoActionBarPos = BuzzActionBarPosition.FEED_CARD_ACTION_BAR
        val videoFeedContext = fragment.feedContext
        // This config uses named arguments. The later configs are positional, so their parameter
        // order matters when editing them.
        val configForVideoCard = BuzzVideoCardConfig(
            currentLocale,
            videoEventTypes,
            videoActionBarPos,
            globalFeedContext,
            source = source,
            actionBarStyle = actionBarStyle,
            lifecycleOwner = fragment,
            feedObserverRegistry = fragment,
            businessFragment = fragment,
            feedContext = videoFeedContext,
            extraMap = extraMap
        )

        //注册[Card]
        feedListView.registerBinder(
            VideoCardModel::class.java,
            BuzzVideoCardBinder(
                configForVideoCard,
                videoCardEventParamHelper
            )
        )

        // [Card] 动图cardBinder model registry
        val gifCardComponentPrefix = BuzzGifCardBinder::class.java.name
        val gifCardEventparamHelper = EventParamHelper(eventParamHelper, gifCardComponentPrefix)
        val gifCardEventType = EventDefine.SharePositionV1.BUZZ_CARD_MORE
        val gifCardActionBarPos = BuzzActionBarPosition.FEED_CARD_ACTION_BAR
        val gifCardFeedContext = fragment.feedContext
        // Positional: this config takes the feed context before extraMap. The image, image-text,
        // text-poll, text and repost configs take extraMap first.
        val gifCardConfig = BuzzGifCardConfig(
            currentLocale,
            gifCardEventType,
            gifCardActionBarPos,
            globalFeedContext,
            source,
            actionBarStyle,
            fragment,
            fragment,
            fragment,
            gifCardFeedContext,
            extraMap
        )

        //注册[Card]
        feedListView.registerBinder(
            GifCardModel::class.java,
            BuzzGifCardBinder(
                gifCardConfig,
                gifCardEventparamHelper
            )
        )

        /**
         * [Card] image card 相关参数
         */
        val imgCardComponentPrefix1 = BuzzImageCardBinderV2::class.java.name
        val imgNewEventParamHelper = EventParamHelper(eventParamHelper, imgCardComponentPrefix1)
        val imgCardEventType = EventDefine.SharePositionV1.BUZZ_CARD_MORE
        val imgCardActionBarPos = BuzzActionBarPosition.FEED_CARD_ACTION_BAR
        val imgCardFeedContext = fragment.feedContext
        val config5 = BuzzImageCardConfigV2(
            currentLocale,
            imgCardEventType,
            imgCardActionBarPos,
            globalFeedContext,
            source,
            actionBarStyle,
            fragment,
            fragment,
            fragment,
            extraMap,
            imgCardFeedContext
        )

        // The lifecycle owner is set on this binder through a separate call before registration;
        // the binders further down set it inside apply.
        val imgCardBinderV2: JigsawItemViewBinder<ImageCardModelV2> = BuzzImageCardBinderV2(config5, imgNewEventParamHelper)
        imgCardBinderV2.setLifecycleOwner(fragment)
        feedListView.registerBinder(
            ImageCardModelV2::class.java,
            imgCardBinderV2
        )

        // [Card] image text card 相关参数
        val imageTextComponentPrefix = BuzzImageTextCardBinder::class.java.name
        val imageTextEventParamHelper = EventParamHelper(eventParamHelper, imageTextComponentPrefix)
        val imageTextEventType = EventDefine.SharePositionV1.BUZZ_CARD_MORE
        val imageTextActionBarPos = BuzzActionBarPosition.FEED_CARD_ACTION_BAR
        val imgTextFeedContext = fragment.feedContext
        val config7 = BuzzImageTextCardConfig(
            currentLocale,
            imageTextEventType,
            imageTextActionBarPos,
            globalFeedContext,
            source,
            actionBarStyle,
            fragment,
            fragment,
            fragment,
            extraMap,
            imgTextFeedContext
        )

        //注册[Card]
        feedListView.registerBinder(
            ImageTextCardModel::class.java,
            BuzzImageTextCardBinder(
                config7,
                imageTextEventParamHelper
            )
        )

        // [Card] textpollcard 相关参数
        val textPollComponentPrefix = BuzzTextPollCardBinder::class.java.name
        val textPollEventParamHelper = EventParamHelper(eventParamHelper, textPollComponentPrefix)
        val textPollEventType = EventDefine.SharePositionV1.BUZZ_CARD_MORE
        val textPollActionBarPos = BuzzActionBarPosition.FEED_CARD_ACTION_BAR
        val textPollFeedContext = fragment.feedContext
        val config8 = TextPollCardConfig(
            currentLocale,
            textPollEventType,
            textPollActionBarPos,
            globalFeedContext,
            source,
            actionBarStyle,
            fragment,
            fragment,
            fragment,
            extraMap,
            textPollFeedContext
        )

        // [Card] imagepollcard 相关参数
        val imgPollComponentPrefix = BuzzImagePollCardBinder::class.java.name
        // The image-poll binder has no registration of its own. It goes into the TextPollCardModel
        // registerBinder call below, next to the text-poll binder, and both take the fragment's
        // apiConfig.
        val imgPollEventParamHelper = EventParamHelper(eventParamHelper, imgPollComponentPrefix)
        val imgPollEventType = EventDefine.SharePositionV1.BUZZ_CARD_MORE
        val imgPollActionBarPos = BuzzActionBarPosition.FEED_CARD_ACTION_BAR
        val imgPollFeedContext = fragment.feedContext
        // Like the gif config, ImagePollCardConfig takes the feed context before extraMap.
        val config9 = ImagePollCardConfig(
            currentLocale,
            imgPollEventType,
            imgPollActionBarPos,
            globalFeedContext,
            source,
            actionBarStyle,
            fragment,
            fragment,
            fragment,
            imgPollFeedContext,
            extraMap
        )

        //注册[Card]
        feedListView.registerBinder(
            TextPollCardModel::class.java,
            BuzzTextPollCardBinder(config8, textPollEventParamHelper, globalApiConfig),
            BuzzImagePollCardBinder(config9, imgPollEventParamHelper, globalApiConfig)
        )

        // [Card] textcard 相关参数
        val textComponentPrefix = BuzzTextCardBinder::class.java.name
        val textEventParamHelper = EventParamHelper(eventParamHelper, textComponentPrefix)
        val textEventType = EventDefine.SharePositionV1.BUZZ_CARD_MORE
        val textActionBarPos = BuzzActionBarPosition.FEED_CARD_ACTION_BAR
        val textFeedContext = fragment.feedContext
        val config10 = TextCardPresenterConfig(
            currentLocale,
            textEventType,
            textActionBarPos,
            globalFeedContext,
            source,
            actionBarStyle,
            fragment,
            fragment,
            fragment,
            extraMap,
            textFeedContext
        )

        //注册[Card]
        feedListView.registerBinder(
            TextCardModel::class.java,
            BuzzTextCardBinder(
                config10,
                textEventParamHelper
            )
        )

        // [Card] banner 相关参数
        val bannerComponentPrefix = BuzzFeedBannerCardBinder::class.java.name
        val bannerEventParamHelper = EventParamHelper(eventParamHelper, bannerComponentPrefix)
        // The banner config has no event type, action bar position, action bar style or feed
        // context. Its binder takes the event helper before the config, the reverse of the other
        // cards.
        val config11 = BuzzFeedBannerCardConfig(
            currentLocale,
            source,
            fragment,
            fragment,
            fragment,
            extraMap
        )

        //注册[Card]
        feedListView.registerBinder(
            BuzzFeedBannerCardModel::class.java,
            BuzzFeedBannerCardBinder(
                bannerEventParamHelper,
                config11
            )
        )

        // The placeholder and carousel binders get no lifecycle owner here, and the carousel
        // binder uses the unprefixed fragment helper.
        feedListView.registerBinder(ColdLaunchPlaceHolderCardModel::class.java, ColdLaunchPlaceHolderCardBinder())
        feedListView.registerBinder(
            FeedCarouselBannerCardModel::class.java,
            FeedCarouselBannerCardViewBinder(eventParamHelper)
        )

        // The web-cell binder gets a callback with a target position. Negative targets are
        // ignored; other targets scroll the list only when that row is not already fully visible.
        val webCellComponentPrefix = BuzzWebCellCardBinder::class.java.name
        val webCellEventParamHelper = EventParamHelper(eventParamHelper, webCellComponentPrefix)
        feedListView.registerBinder(
            WebCellModel::class.java,
            BuzzWebCellCardBinder(
                source,
                webCellEventParamHelper,
                fragment,
                fragment,
                activity
            ) { target ->
                if (target >= 0) {
                    // Scrolling applies only with a LinearLayoutManager. Other layout managers, a
                    // null layoutManager or a missing RecyclerView leave the list where it is.
                    getRecyclerView()?.layoutManager?.let {
                        if (it is LinearLayoutManager) {
                            val firstCompletelyVisibleItemPosition = it.findFirstCompletelyVisibleItemPosition()
                            val lastCompletelyVisibleItemPosition = it.findLastCompletelyVisibleItemPosition()

                            // For example, with fully visible positions 2..5, target 4 leaves the
                            // list as is and target 8 scrolls. When no row is fully visible, both
                            // ends are RecyclerView.NO_POSITION (-1), so any non-negative target
                            // scrolls.
                            if (target in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
                                // do nothing
                            } else {
                                it.scrollToPosition(target)
                            }
                        }
                    }
                }
            }
        )

        // BuzzFeedModuleItem rows are bound by the related-trending binder, which gets its own
        // prefixed event helper and the activity.
        val relatedTrendingComponentPrefix = BuzzRelatedTrendingBinder::class.java.name
        val relatedTrendingEventParamHelper = EventParamHelper(eventParamHelper, relatedTrendingComponentPrefix)
        feedListView.registerBinder(
            BuzzFeedModuleItem::class.java,
            BuzzRelatedTrendingBinder(
                activity,
                relatedTrendingEventParamHelper
            ).apply { setLifecycleOwner(fragment) }
        )

        // Binders for module head, module tail and real-time head rows. Only the tail binder needs
        // the activity and the event helper.
        feedListView.registerBinder(
            BuzzModuleHeadItem::class.java,
            BuzzModuleHeadBinder().apply { setLifecycleOwner(fragment) }
        )
        feedListView.registerBinder(
            BuzzModuleTailItem::class.java,
            BuzzModuleTailBinder(
                activity,
                eventParamHelper
            ).apply { setLifecycleOwner(fragment) }
        )
        feedListView.registerBinder(
            BuzzRealTimeHeadItem::class.java,
            BuzzRealTimeHeadBinder().apply { setLifecycleOwner(fragment) }
        )

        // 聚合视频模块
        feedListView.registerBinder(
            BuzzVideoListCardModel::class.java,
            BuzzVideoListCardBinder(eventParamHelper).apply { setLifecycleOwner(fragment) }
        )

        // 低概率异常外显兜底view
        feedListView.registerBinder(
            UnknownCard::class.java,
            UnknownCardBinder().apply { setLifecycleOwner(fragment) }
        )

        // A new LynxViewCache bound to the activity is created for the Lynx binder on each enabled
        // event.
        val viewCache = LynxViewCache(activity)
        feedListView.registerBinder(
            BuzzLynxCardModel::class.java,
            BuzzLynxBinder(fragment, viewCache, eventParamHelper).apply { setLifecycleOwner(fragment) }
        )

        // The article, breaking-news and ad cards take only the shared eventParamHelper, with the
        // fragment as lifecycle owner.
        feedListView.registerBinder(
            BabeArticleRightImageCardModel::class.java,
            BabeArticleRightImageCardBinder(eventParamHelper).apply { setLifecycleOwner(fragment) }
        )
        feedListView.registerBinder(
            BabeArticleNoImageModel::class.java,
            BabeArticleNoImageCardBinder(eventParamHelper).apply { setLifecycleOwner(fragment) }
        )
        feedListView.registerBinder(
            BabeArticleThreeImageModel::class.java,
            BabeArticleThreeImageCardBinder(eventParamHelper).apply { setLifecycleOwner(fragment) }
        )
        feedListView.registerBinder(
            BabeBreakingNewsCardModel::class.java,
            BabeBreakingNewsCardBinder(eventParamHelper).apply { setLifecycleOwner(fragment) }
        )
        feedListView.registerBinder(
            BabeAdmobAdCardModel::class.java,
            BabeAdmobAdCardBinder(eventParamHelper).apply { setLifecycleOwner(fragment) }
        )

        // 转发卡片列表
        feedListView.registerBinder(
            RepostArticleCardModel::class.java,
            BabeRepostArticleRightImageCardBinder(
                RepostCardConfig(
                    currentLocale,
                    EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
                    globalFeedContext,
                    source,
                    actionBarStyle,
                    fragment,
                    fragment,
                    fragment,
                    extraMap,
                    fragment.feedContext
                ),
                eventParamHelper
            ).apply { setLifecycleOwner(fragment) }
        )
        // The repost binders build their configs inline, with the same positional order as the
        // text config and fragment.feedContext last. They use the shared unprefixed
        // eventParamHelper.
        feedListView.registerBinder(
            BabeRepostArticleNoImageCardModel::class.java,
            BabeRepostArticleNoImageCardBinder(
                BabeRepostArticleNoImageConfig(
                    currentLocale,
                    EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
                    globalFeedContext,
                    source,
                    actionBarStyle,
                    fragment,
                    fragment,
                    fragment,
                    extraMap,
                    fragment.feedContext
                ),
                eventParamHelper
            ).apply { setLifecycleOwner(fragment) }
        )
        feedListView.registerBinder(
            RepostArticleThreeImageModel::class.java,
            BabeRepostArticleThreeImageCardBinder(
                BabeRepostArticleThreeImageConfig(
                    currentLocale,
                    EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                    BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
                    globalFeedContext,
                    source,
                    actionBarStyle,
                    fragment,
                    fragment,
                    fragment,
                    extraMap,
                    fragment.feedContext
                ),
                eventParamHelper
            ).apply { setLifecycleOwner(fragment) }
        )
    }


    /**
     * Applies a footer state and text, then redraws the footer row. It returns early only when
     * both values are unchanged: starting from NORMAL, calling with (HIDE, null) twice updates and
     * notifies the first time and stops at the check the second time, while ERROR with new text
     * still updates. The fields change even when no redraw can happen.
     */
    private fun setFooterState(state: LoadFooterModel.LoadState, text: String?) {
        if (footerModel.state == state && footerModel.text == text) {
            return
        }
        footerModel.state = state
        footerModel.text = text
        // indexOfItem is negative until storeFooter has added footerModel. In that case, or when
        // no RecyclerView exists, notifyItemChangedSafely is skipped.
        val indexOfItem = fragment.feedListView.indexOfItem(footerModel)
        val recyclerView = getRecyclerView()
        if (recyclerView != null && indexOfItem >= 0) {
            fragment.feedListView.notifyItemChangedSafely(recyclerView, indexOfItem)
        }
    }
}
