/*
 * Runs an immersive video feed inside a MainFeedFragment, driven by the fragment's lifecycle and
 * feed events. onCreate reads an optional starting article from the launching intent, sets up the
 * feed context and analytics, and registers engineListener so that every engine result can get
 * that article at its head and a placeholder at its tail. bindView attaches the scroll tracker and
 * watches card data to scroll to the top or hide the footer. onLabeledEvent starts and reports
 * dwell time through enterTimeMillis and immersiveTracker. onPause, onStart and onPauseEvent share
 * hasPendingAction to decide whether the cached article is released.
 */
package com.ss.android.buzz.immersive.component

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.android.feed.dispatchDataSetChangedSafely
import com.bytedance.i18n.android.feed.getIsFeedEmptyFunction
import com.bytedance.i18n.android.feed.notifyItemChangedSafely
import com.bytedance.i18n.android.feed.setFeedAnalyseGroup
import com.bytedance.i18n.android.feed.setFeedAnalyseManager
import com.bytedance.i18n.android.feed.setFeedExtraConfigs
import com.bytedance.i18n.android.feed.setImpressionManager
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.business.guide.settings.IGuideLocalSettings
import com.bytedance.i18n.business.service.feed.lifecycle.FeedDataAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedStateComponent
import com.bytedance.i18n.business.service.feed.lifecycle.ItemEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnCreateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnHideEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnLabeledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnPauseEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnRefreshEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnResumeEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnShowEvent
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.settings.service.locator.ServiceLocator
import com.ss.android.base.AppSettings
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.FeedPreferenceStore
import com.ss.android.buzz.feed.analyse.FeedAnalyseGroup
import com.ss.android.buzz.feed.analyse.FeedAnalyseManager
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterModel
import com.ss.android.buzz.feed.impression.BuzzImpressionManager
import com.ss.android.buzz.immersive.ImmersiveFocusHandler
import com.ss.android.buzz.immersive.animation.ImmersivePlaceholder
import com.ss.android.buzz.immersive.animation.ImmersiveSpacer
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.buzz.immersive.animation.setTag
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardView
import com.ss.android.buzz.immersive.card.PlaceholderCard
import com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard
import com.ss.android.buzz.immersive.viewmodel.ImmersiveViewModel
import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationHelper
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.util.extensions.bindArticle
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.utils.NetworkStatusMonitor
import com.ss.android.videopreload.VideoPreloadManager
import id.co.quavinia.R

class ImmersiveComponentCompanion(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager,
    val provider: ImmersiveDataProvider
) : ImmersiveComponent {
    /**
     * Registered in onCreate on the view model's feed events. For an enabled result, immersiveItem
     * is inserted at index 0. While the result is unfinished, a PlaceholderCard is appended and
     * the footer is hidden. The same result object is changed in place and returned.
     */
    private val engineListener = object : JigsawTransformer {
        override fun transform(
            queryContext: JigsawRequestConfig,
            key: CoreParamBundle,
            engineResult: CardDataStore
        ): CardDataStore {
            val status = engineResult.extendStatus
            if (status.isEnabled) {
                immersiveItem?.let {
                    engineResult.insertModel(it, 0)
                }
            }
            if (!status.isFinished) {
                engineResult.cardModels.add(PlaceholderCard())
                footerModel.updateState(LoadFooterModel.LoadState.HIDE)
            }
            return engineResult
        }
    }
    /**
     * Called once from onCreate to create a FeedStateComponent from the fragment, its
     * view-lifecycle owner live data and its event manager.
     */
    private val registerTitleAction: () -> Unit = {
        ServiceFactory.getService(FeedStateComponent::class.java).create(fragment, fragment.viewLifecycleOwnerLiveData, fragment.feedEventManager)
    }

    /**
     * Also stored in the feed context under ImmersivePlaceholder, given the RecyclerView in
     * bindView and configured from the provider; its seenCount feeds the dwell report.
     */
    val immersiveTracker = VideoFeedSnapHelper()
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var coverViewModel: ImmersiveViewModel
    /**
     * Starts in LOADING from the init block and is switched to HIDE by engineListener and
     * refreshFooter.
     */
    private val footerModel = LoadFooterModel()
    /**
     * Set when the view becomes visible and set back to 0 each time a duration is reported.
     */
    private var enterTimeMillis = 0L
    /**
     * Holds the intent's "item_id" extra, or -1 when it is missing. It is used both to look up and
     * to release the ArticleCache entry.
     */
    private var itemId = 0L
    /**
     * Takes the cached article's imprId; the card built in onCreate gets itemId as its groupId and
     * this value as its imprId string.
     */
    private var groupId = 0L
    /**
     * Stays null when no id was passed or the cache has no article, and then neither
     * engineListener nor bindView adds a starting item.
     */
    private var immersiveItem: JigsawCellModel? = null
    /**
     * Set by OnPauseEvent and cleared in onStart; while it is true, onPause keeps the cached
     * article.
     */
    private var hasPendingAction = false
    /**
     * Defaults to "horizontal" and is replaced by the "video_immersive_direct" extra when the
     * intent has one.
     */
    private var direction: String = "horizontal"
    private var initialLoadRequested = false
    /**
     * Read from the fragment on every access rather than held.
     */
    private val eventParamHelper get() = fragment.eventParamHelper

    private fun recordEnterTime() {
        enterTimeMillis = System.currentTimeMillis()
    }

    /**
     * Hides the footer and redraws its row only when the RecyclerView exists and the footer is in
     * the list, so a missing footer gives no notify call.
     */
    private fun refreshFooter() {
        footerModel.updateState(LoadFooterModel.LoadState.HIDE)
        fragment.feedListView?.let { feedListView ->
            val footerIndex = feedListView.indexOfItem(footerModel)
            val recyclerView = fragment.recyclerView
            if (recyclerView != null && footerIndex >= 0) {
                feedListView.notifyItemChangedSafely(
                    recyclerView,
                    footerIndex
                )
            }
        }
    }

    /**
     * Elapsed time is now minus enterTimeMillis, so entering at 10000 and leaving at 25000 reports
     * 15000. seenCount is read into the event before clearSeen resets the tracker, so the count
     * belongs to this visit.
     */
    private fun reportImmersiveDuration() {
        val duration = System.currentTimeMillis() - enterTimeMillis
        enterTimeMillis = 0
        val stayImmersiveViewer = BuzzEvents.StayImmersiveViewer(eventParamHelper).apply {
            this.duration = duration
            seenCount = immersiveTracker.seenCount
            this.itemId = this@ImmersiveComponentCompanion.itemId
            this.groupId = this@ImmersiveComponentCompanion.groupId
        }

        immersiveTracker.clearSeen()
        EventDispatcher.sendEvent(stayImmersiveViewer)
    }

    /**
     * Fixed keys are written first and provider extras last, so an extra with the same key as a
     * fixed one is written after it.
     */
    private fun addStatisticParams() {
        eventParamHelper.put("enter_from", "click_immersive_viewer")
        eventParamHelper.put("detail_type", "immersive_viewer")
        eventParamHelper.put("comment_view_position", "immersive_viewer")
        eventParamHelper.put(
            "category_parameter",
            fragment.feedViewModel.getFeedParams().categoryParameter
        )
        provider.extraParams.forEach {
            eventParamHelper.put(it.key, it.value)
        }
    }

    /**
     * The first check adds nothing to the second, so this runs only when the tracker sits at
     * position 0. It then reports the current playback time and duration of the first card's
     * media, but only if that view is a BuzzVideoFeedCardView with a BuzzDarkVideoMediaViewNewCard
     * cover that has media data.
     */
    private fun autoPlayFirstCard() {
        if (immersiveTracker.currentPosition != -1 && immersiveTracker.currentPosition == 0) {
            (
                fragment.recyclerView?.layoutManager?.findViewByPosition(0)
                    as? BuzzVideoFeedCardView
                )?.apply {
                (mediaCoverView as? BuzzDarkVideoMediaViewNewCard)?.let {
                    it.mediaData?.also { data ->
                        val mediaId = data.mediaId
                        ServiceFactory.getService(ExtendedUserActionService::class.java)
                            .updatePlaybackProgress(mediaId, it.mediaView.currentPlaybackTime, it.mediaView.duration)
                    }
                }
            }
        }
    }

    private fun setupFeed() {
        val category = fragment.categoryName
        // Falls back to the application context while the fragment has no context.
        val context = fragment.context
            ?: ServiceFactory.getService(AppSettings::class.java).appContext
        fragment.feedContext.apply {
            setTag(provider.category)
            put2(ImmersivePlaceholder::class.java, immersiveTracker)
            setImpressionManager(BuzzImpressionManager(fragment.categoryName))
            setFeedExtraConfigs(ServiceFactory.getService(ServiceProvider::class.java).buzzFacade)
            // Inside apply, this is the feed context, so the group is named after the feed
            // context's class.
            setFeedAnalyseGroup(FeedAnalyseGroup(this.javaClass.simpleName, category))
            setFeedAnalyseManager(
                FeedAnalyseManager(context, FeedPreferenceStore.buzzAnalyseConfig.value)
            )
            put2(ImmersiveSpacer::class.java, ImmersiveFocusHandler())
        }
    }

    private fun bindInteractionBar() {
        // Skipped when the provider gives no interaction-bar state.
        provider.interactionBarState?.let {
            WhatsAppAnimationHelper.putConfigObject(it.first, it.second)
        }
    }

    private fun updateTrackerParams() {
        immersiveTracker.collapsedOffset = provider.startRatio
        immersiveTracker.expandedOffset = provider.endRatio
        // The tracker starts at the collapsed offset.
        immersiveTracker.currentOffset = provider.startRatio
        immersiveTracker.snapEnabled = provider.isImmersiveEnabled
    }

    /**
     * The starting item must be resolved before the feed engine listener is added, and the tracker
     * has to be configured before any result arrives.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Item to show first, passed in by the launching intent
        fragment.activity?.apply {
            this.intent?.also { data ->
                itemId = data.getLongExtra("item_id", -1)

                // -1 is the default for a missing extra, so no cache lookup is done then.
                if (itemId != -1L) {
                    ArticleCache.getArticleByGroupId(itemId)?.also { article ->
                        groupId = article.imprId
                        immersiveItem = VideoCardModel(
                            groupId = itemId,
                            itemId = article.itemId,
                            imprId = groupId.toString(),
                            aggrType = article.aggrType,
                            hotTime = article.hotTime
                        ).apply {
                            bindArticle(article)
                            // The bound article keeps no URL preview and no topic star comments.
                            this@apply.article.setUrlPreview(null)
                            this@apply.article.setTopicStarComments(null)
                        }
                    }
                }

                data.getStringExtra("video_immersive_direct")?.also {
                    direction = it
                }
            }
        }

        registerTitleAction()

        setupFeed()

        coverViewModel = ViewModelProviders.of(fragment)
            .get(ImmersiveViewModel::class.java)
        coverViewModel.events.observe(fragment, Observer {
            // indexOf gives -1 for an item that is not in the list, and a null feed list makes the
            // !! throw.
            val index = fragment.feedListView?.items?.indexOf(it)
            immersiveTracker.smoothScrollToPosition(index!!)
        })

        val downloadUtils = ServiceFactory.getService(VideoFacadeService::class.java)
            .downloadUtils
        // Pending downloads are cleared on entry and again in onPause.
        downloadUtils.clearDownloads()
        addStatisticParams()
        bindInteractionBar()
        // Sent after addStatisticParams, so the helper it is given already holds the immersive
        // keys.
        EventDispatcher.sendEvent(
            BuzzEvents.EnterImmersiveViewer(eventParamHelper)
        )

        updateTrackerParams()

        with(fragment.feedViewModel) {
            // From here on, every engine result passes through engineListener.
            feedEvents.listeners.add(engineListener)
            scrollState.addObserver(fragment.refreshObserver)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Preloading runs only when the player settings report isEnded.
        if (ServiceFactory.getService(PlayerSettings::class.java).isEnded) {
            VideoPreloadManager.preload()
        }
        autoPlayFirstCard()
        (ServiceLocator.get(IGuideLocalSettings::class) as IGuideLocalSettings).hasEnteredImmersiveBefore = true
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        val downloadUtils = ServiceFactory.getService(VideoFacadeService::class.java)
            .downloadUtils
        downloadUtils.clearDownloads()
        downloadUtils.cancelDownload(8)
        // The cached article is released only when no OnPauseEvent came since the last onStart.
        if (!hasPendingAction) ArticleCache.releaseGroupId(itemId)
    }

    override fun bindView(view: View) {
        immersiveItem?.also { item ->
            fragment.feedListView?.storeItems(listOf(item), true)
            fragment.feedListView?.dispatchDataSetChangedSafely(fragment.recyclerView, true)
        }
        fragment.recyclerView?.also {
            immersiveTracker.getRecyclerView(it)
            fragment.feedEventManager.post(FeedRecyclerAction(it))
        }
        // Results whose extend status is disabled are ignored. A successful one scrolls to the top
        // and updates the footer row, and a failed one hides the footer.
        fragment.feedViewModel.cardDataLiveData.observe(
            fragment.viewLifecycleOwner,
            Observer { data ->
                if (!data.extendStatus.isEnabled) return@Observer
                if (data.extendStatus.isSuccess) {
                    fragment.recyclerView?.scrollToPosition(0)
                    fragment.feedListView!!.updateItem(footerModel)
                } else {
                    refreshFooter()
                }
            }
        )

        // The root layout gets the fixed #0D0D0D background.
        view.findViewById<ViewGroup>(R.id.fragment_layout_root)
            .setBackgroundColor(Color.parseColor("#0D0D0D"))
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Placeholder drawing is turned off on every start.
        fragment.recyclerView?.setDrawPlaceHolder(false)
        val hasData = NetworkStatusMonitor.getInstance()?.run {
            isConnected && fragment.feedContext.getIsFeedEmptyFunction().invoke() && fragment.feedViewModel.hasMore
        } ?: false
        // A load at offset 0 is requested at most once for this component, however often onStart
        // runs. It is requested only while connected, the feed is empty and more pages remain. It
        // is skipped if the monitor is null, because hasData then falls back to false.
        if (!initialLoadRequested && hasData) {
            initialLoadRequested = true
            fragment.feedViewModel.loadFeed(offset = 0, accuseRefresh = false)
        }

        // Cleared on every start, so a pause event from an earlier round no longer keeps the
        // cached article.
        hasPendingAction = false
    }

    override fun onPauseEvent(action: OnPauseEvent) {
        // Set before onPause runs, so that onPause skips releasing the cached article.
        this.hasPendingAction = true
    }

    /**
     * Becoming visible starts the timer. Being hidden reports the stay first and only then sets
     * is_immersive to 1.
     */
    override fun onLabeledEvent(action: OnLabeledEvent) {
        if (action.isVisible) {
            recordEnterTime()
        } else {
            reportImmersiveDuration()
            eventParamHelper.putInt("is_immersive", 1)
        }
    }

    /**
     * These event callbacks have empty bodies, so these events change nothing here.
     */
    override fun onCreateEvent(action: OnCreateEvent) {
    }

    override fun onEnabledEvent(action: OnEnabledEvent) {
    }

    override fun onResumeEvent(action: OnResumeEvent) {
    }

    override fun onFeedEvent(action: FeedEvent) {
    }

    override fun onItemEvent(action: ItemEvent) {
    }

    override fun onSelectEvent(action: FeedDataAction) {
    }

    override fun onShowEvent(action: OnShowEvent) {
    }

    override fun onHideEvent(action: OnHideEvent) {
    }

    override fun onRefreshEvent(action: OnRefreshEvent) {
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
    }

    /**
     * category tags the feed context, the two ratios become the tracker offsets,
     * isImmersiveEnabled sets snapping, and a non-null interactionBarState is passed to
     * WhatsAppAnimationHelper.
     */
    interface ImmersiveDataProvider {
        val category: String
        val extraParams: Map<String, String>
        val interactionBarState: Pair<Int, WhatsAppAnimationHelper.AnimationConfig>?
        val startRatio: Float
        val endRatio: Float
        val isImmersiveEnabled: Boolean
    }

    /**
     * Runs after the property initializers above it, so footerModel already exists and starts in
     * LOADING.
     */
    init {
        footerModel.updateState(LoadFooterModel.LoadState.LOADING)
    }
}
