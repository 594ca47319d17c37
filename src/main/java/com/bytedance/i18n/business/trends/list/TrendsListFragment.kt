/*
 * Shows a list of trending hot words. A collapsing app bar with a banner sits above a
 * swipe-to-refresh RecyclerView, and a multi-type adapter fills that list from the activity-scoped
 * TrendsListViewModel. onViewCreated wires the header, the binders, the list, scroll tracing and
 * refresh in that order, then starts a load; each LiveData emission passes through
 * applyTrendsList. When the launching intent carries an anchor_id, the list scrolls to that row
 * once and briefly flags it. Scroll state drives an FpsTracer, and the app bar offset toggles the
 * title, back icon, shadow and pull-to-refresh.
 */
package com.bytedance.i18n.business.trends.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.trends.list.event.FpsEvent as TrendsListFpsEvent
import com.bytedance.i18n.business.trends.list.base.ExposureTracker as TrendsExposureTracker
import com.bytedance.i18n.business.trends.list.ui.TrendsItemBinder as HotWordsBinder
import com.bytedance.i18n.business.trends.list.ui.TrendsRetryBinder as TrendsErrorBinder
import com.bytedance.i18n.business.trends.list.ui.TrendsEmptyBinder as TrendsFooterBinder
import com.bytedance.i18n.business.trends.list.ui.TrendsPlaceholderBinder as TrendsTitleBinder
import com.bytedance.i18n.business.trends.list.ui.anim.TranslateYTransition as TrendsItemTransition
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.list.TrendsDiffCallback as TrendsDiffHelper
import com.bytedance.i18n.business.trends.model.TrendsBaseModel as TrendsData
import com.bytedance.i18n.business.trends.model.TrendsItemModel as TrendsErrorData
import com.bytedance.i18n.business.trends.model.TrendsEmptyModel as TrendsFooterData
import com.bytedance.i18n.business.trends.model.TrendsCountModel as TrendsTitleData
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.app.core.util.slardar.fps.FpsTracer
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.BuzzEventSender
import com.ss.android.buzz.event.BuzzEvents.EnterTrendsList as TrendsListShowEvent
import com.ss.android.buzz.resourcePreload.PreloadResource
import com.ss.android.buzz.resourcePreload.ResourcePreloader
import com.ss.android.framework.AppInit
import com.ss.android.buzz.event.BuzzEventSender as AsyncEventSender
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.ImmersionBar as BuzzImmersionBar
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout
import com.ss.android.uilib.toast.ToastUtils as ToastHelper
import com.ss.android.utils.UIUtils as CommonUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.buzz.BuzzSettings
import id.co.quavinia.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class TrendsListFragment : BuzzAbsFragment() {
    companion object {
        /**
         * Used as the value of every position parameter in fillEventParams and as the FpsTracer
         * tag.
         */
        private const val TRENDS_LIST = "trends_list"
    }

    /**
     * Holds the previously applied list so applyTrendsList can diff each new emission against it
     * and dispatch the changes to adapter.
     */
    private val hotwordsMapper = TrendsDiffHelper()
    private val adapter = SafeMultiTypeAdapter()
    /**
     * Scoped to the activity, so the instance outlives this fragment's view and is shared with
     * anything else in the same activity.
     */
    private val viewModel by activityViewModels<TrendsListViewModel>()
    /**
     * Set by scrollToAnchor so the anchor search and scroll run at most once per fragment
     * instance, not on every refresh.
     */
    private var scrollCentered = false
    private val slideAnim = TrendsItemTransition()
    /**
     * App bar scroll distance, in px, over which the toolbar background fades in; scrollToAnchor
     * also subtracts it from the list height.
     */
    private val collapseDistance = CommonUtils.dp2px(124, AppInit.sApplication)
    /**
     * Filled from the "position" argument in initHeader; "main_page" hides the back button and
     * moves the reload and show event to onVisibilityChanged.
     */
    private var pagePosition = ""
    private val exposureTracker = TrendsExposureTracker()
    private var tracer: FpsTracer? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Set in onPause and cleared by the next visible event, so returning from a pause does not
     * reset and reload the list.
     */
    private var isPaused = false

    override fun isEventReportEnabled() = true

    override fun initImmersionBar() {
        // Views come from the nullable view, so any that are not found are passed as null entries.
        BuzzImmersionBar.fitTitleBar(this, *arrayOf<View?>(
                view?.findViewById<SSTextView>(R.id.hotwords_title),
                view?.findViewById<View>(R.id.toolbar_back),
                view?.findViewById<SSImageView>(R.id.back)
        ))
        BuzzImmersionBar.fitTitleBar(this, *arrayOf<View?>(
                view?.findViewById<SSImageView>(R.id.banner_image),
                view?.findViewById<Toolbar>(R.id.toolbar)
        ))
        BuzzImmersionBar.with(this)?.statusBarDarkFont(true)?.fitsSystemWindows(true)?.init()
    }

    /**
     * The offset is 0 when the bar is fully expanded and grows negative as it collapses; e.g. with
     * a 600px bar, an offset of -300 or less shows the title and switches the back icon.
     */
    private val offsetChangedListener = object: AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
            if (offset <= -appBarLayout.height / 2) {
                requireView().requireViewById<SSTextView>(R.id.hotwords_title).visibility = View.VISIBLE
                activity
                requireView().requireViewById<SSImageView>(R.id.back).setImageResource(R.drawable.a1s)
            } else {
                requireView().requireViewById<SSTextView>(R.id.hotwords_title).visibility = View.GONE
                activity
                requireView().requireViewById<SSImageView>(R.id.back).setImageResource(R.drawable.a1u)
            }
            // Pull-to-refresh works only while the bar is fully expanded, so a downward drag first
            // expands the bar instead of starting a refresh.
            requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).isEnabled = offset >= 0
            // Alpha rises with the collapse and reaches 1 when the offset equals
            // -collapseDistance; the shadow below appears from 0.9.
            requireView().requireViewById<View>(R.id.toolbar_back).alpha = -offset / collapseDistance
            if (requireView().requireViewById<View>(R.id.toolbar_back).alpha >= 0.9f) {
                requireView().requireViewById<View>(R.id.title_shadow).visibility = View.VISIBLE
            } else {
                requireView().requireViewById<View>(R.id.title_shadow).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * On main_page, a visible event that is not the first one after onPause jumps to the top,
     * expands the bar, refreshes and sends the show event; any visible event clears isPaused.
     */
    fun onVisibilityChanged(visible: Boolean, flag: String) {
        if (visible) {
            if (pagePosition == "main_page" && !isPaused) {
                requireView().requireViewById<RecyclerView>(R.id.hotwords_recyclerview).scrollToPosition(0)
                requireView().requireViewById<AppBarLayout>(R.id.hotwords_appbar).setExpanded(true)
                loadData()
                AsyncEventSender.send(TrendsListShowEvent(eventParamHelper))
            }
            isPaused = false
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    /**
     * Writes into the fragment's own eventParamHelper, which HotWordsBinder and the show event
     * also receive, so their events report this list as the source.
     */
    override fun fillEventParams(helper: EventParamHelper) {
        eventParamHelper.run {
            put("search_position", TRENDS_LIST)
            put("helo_trends_click_position", TRENDS_LIST)
            put("helo_trends_show_position", TRENDS_LIST)
            put("topic_click_position", TRENDS_LIST)
            put("enter_from", TRENDS_LIST)
            put("source_position", TRENDS_LIST)
        }
    }

    override fun onDestroyView() {
        // Removed before super so requireView still returns the view; the same listener is added
        // again on each initHeader.
        requireView().requireViewById<AppBarLayout>(R.id.hotwords_appbar).removeOnOffsetChangedListener(offsetChangedListener)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The exposure timer starts at fragment creation, before any view or data exists.
        exposureTracker.markStart()
        addVisibilityEvent(VisibilityEvent { onVisibilityChanged(it, "") })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ge, container, false)
    }

    private var anchorId = 0L

    /**
     * initHeader must run first because it sets pagePosition, which the exposure tracker and the
     * show-event check below read; observeData comes after the adapter is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 0 means no anchor row.
        anchorId = activity?.intent?.getLongExtra("anchor_id", 0L) ?: 0L
        initHeader()
        registerAdapterItems()
        initRecyclerView()
        initScrollTracking()
        initSwipeRefresh()
        observeData()
        // With an anchor a refresh is requested; otherwise the initial load path, loadData(true),
        // is used.
        if (anchorId != 0L) {
            loadData()
        } else {
            showLoading()
        }

        // On main_page this event is sent from onVisibilityChanged instead.
        if (pagePosition != "main_page") {
            AsyncEventSender.send(TrendsListShowEvent(eventParamHelper))
        }
    }

    /**
     * Index of the anchor row in the last applied list; it stays -1 when no hot word matches
     * anchorId.
     */
    private var anchorPosition = -1

    /**
     * Both this and loadData show the spinner, which applyTrendsList or the offline branch of the
     * refresh listener clears.
     */
    private fun showLoading() {
        requireView().requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).run {
            isRefreshing = true
        }
        viewModel.loadData(true)
    }

    /**
     * Also passed to the retry binder, so tapping the error row repeats a refresh.
     */
    private fun loadData() {
        requireView().requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).run {
            isRefreshing = true
        }
        viewModel.refresh()
    }

    private fun initHeader() {
        // A missing argument leaves pagePosition empty, so it is treated as a non-main page.
        pagePosition = arguments?.getString("position") ?: ""
        exposureTracker.position = pagePosition

        if (pagePosition == "main_page") {
            requireView().requireViewById<SSImageView>(R.id.back).visibility = View.GONE
        }

        preloadBanner()

        // The first interval argument is ignored by BackClickListener; only the second sets the
        // debounce.
        requireView().requireViewById<SSImageView>(R.id.back).setOnClickListener(BackClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))
        requireView().requireViewById<AppBarLayout>(R.id.hotwords_appbar).addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * Any listener left from an earlier view is removed before a new one is added, so scroll
     * events are not traced twice.
     */
    private fun initScrollTracking() {
        activity?.let { activity ->
            tracer = FpsTracer(activity, TRENDS_LIST).apply {
                this.setCallback(ScrollTimeCallback())
            }
            scrollListener?.let { requireView().requireViewById<RecyclerView>(R.id.hotwords_recyclerview).removeOnScrollListener(it) }
            ScrollListener(activity, this).also { scrollListener = it }.let {
                requireView().requireViewById<RecyclerView>(R.id.hotwords_recyclerview).addOnScrollListener(
                        it
                )
            }
        }
    }

    /**
     * Forwards each measured scroll time to the event sender as an FPS event.
     */
    inner class ScrollTimeCallback : FpsTracer.FpsEventCallback {
        override fun onFpsCalculated(scrollTime: Double) {
            BuzzEventSender.send(TrendsListFpsEvent(scrollTime))
        }
    }

    /**
     * Tracing starts once one scroll step moves more than the touch slop vertically and stops when
     * the list settles to idle.
     */
    inner class ScrollListener(
        private val activity: FragmentActivity,
        private val fragment: TrendsListFragment
    ) : RecyclerView.OnScrollListener() {

        private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                tracer?.stopTracing()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (abs(dy) > touchSlop) {
                tracer?.startTracing()
            }
        }
    }

    /**
     * Maps each model class to its binder; every binder shares exposureTracker, and the error
     * row's binder gets loadData as its retry action.
     */
    private fun registerAdapterItems() {
        adapter.register(
                BuzzHotWordsData::class.java,
                HotWordsBinder(eventParamHelper, exposureTracker)
        )
        adapter.register(
                TrendsTitleData::class.java,
                TrendsTitleBinder(exposureTracker)
        )
        adapter.register(
                TrendsFooterData::class.java,
                TrendsFooterBinder(exposureTracker)
        )
        adapter.register(
                TrendsErrorData::class.java,
                TrendsErrorBinder(exposureTracker, ::loadData)
        )
    }

    private fun initSwipeRefresh() {
        val swipeRefreshLayout = requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout)
        // The banner image is handed to the pull layout as its scale view.
        swipeRefreshLayout.setScaleView(requireView().requireViewById<SSImageView>(R.id.banner_image))
        swipeRefreshLayout.setSize(1)
        // Sets the spinner's resting offset to 66dp.
        requireView().requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setProgressViewEndTarget(
            false, CommonUtils.dp2px(70 - 4, ArticleBaseBuildConfig.sApplication).toInt()
        )
        requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            // When offline, the list is replaced with a single error row directly, bypassing
            // hotwordsMapper; a later non-error emission replaces it again in applyTrendsList.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                activity?.let {
                    ToastHelper.show(it.resources.getString(R.string.ah_), 0)
                }
                requireView().requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                val nets = ArrayList<TrendsData>()
                nets.add(TrendsErrorData())
                adapter.items = nets
                adapter.notifyDataSetChanged()
            } else {
                viewModel.refresh()
            }
        }
    }

    private fun initRecyclerView() {
        requireView().requireViewById<RecyclerView>(R.id.hotwords_recyclerview).run {
            adapter = this@TrendsListFragment.adapter
            // Without an item animator, updates do not animate row by row; the only motion is the
            // optional transition in applyTrendsList.
            itemAnimator = null
            layoutManager = LinearLayoutManager(activity)
        }
    }

    /**
     * Called for every emission of viewModel.getTrends() while the view is alive.
     */
    private fun applyTrendsList(items: List<TrendsData>) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.run {
            isRefreshing = false
        }

        // Data holding only an error item does not replace a list that is already shown
        if ((items.isNotEmpty() && items.filterIsInstance<TrendsErrorData>().isEmpty()) || adapter.items.isEmpty()) {
            // If several hot words share anchorId, the last index wins.
            if (anchorId != 0L && !scrollCentered) {
                items.forEachIndexed { index, any ->
                    if (any is BuzzHotWordsData && any.id == anchorId) anchorPosition = index
                }
            }
            // A cached config switch decides whether the replacement is animated with the slide
            // transition.
            if (BuzzSPModel.trendsListAnimCacheConfig.value) {
                TransitionManager.beginDelayedTransition(requireView().requireViewById<RecyclerView>(R.id.hotwords_recyclerview),
                        slideAnim
                )
            }
            adapter.setItems(items)
            hotwordsMapper.update(items).calculateDiff().dispatchUpdatesTo(adapter)
            // Resets to the top first; the anchor scroll, if any, starts from there.
            requireView().requireViewById<RecyclerView>(R.id.hotwords_recyclerview).scrollToPosition(0)
            if (anchorPosition != -1 && !scrollCentered) {
                scrollToAnchor()
            }
        }
    }

    private fun observeData() {
        viewModel.getTrends().observe(viewLifecycleOwner, Observer {
            applyTrendsList(it)
        })
    }

    /**
     * Treats each row as 64dp. Example: a 1776px list area, 372px collapseDistance and 192px rows
     * give collapsed=7, complete=9, centre=888 and half=3.5. An anchor at index 4 or less gets
     * only the highlight. Otherwise the bar collapses, and after 100ms the list scrolls so the
     * anchor row sits near the middle.
     */
    private fun scrollToAnchor() {
        activity?.let {
            val statusBarHeight = DimenUtils.getStatusBarHeight(it)
            val titleBarHeight = CommonUtils.dp2px(48, it)
            val recyclerViewHeight = DimenUtils.getScreenHeight(it) - statusBarHeight - titleBarHeight
            val collapsedShowItemCount = floor(((recyclerViewHeight - collapseDistance) / CommonUtils.dp2px(64, it))).toFloat()
            val completelyShowItemCount = floor((recyclerViewHeight / CommonUtils.dp2px(64, it))).toFloat()
            val recyclerViewHeightCentered = (recyclerViewHeight) / 2
            val recyclerViewHalfCount = collapsedShowItemCount / 2

            if (anchorPosition > ceil(recyclerViewHalfCount)) {
                requireView().requireViewById<AppBarLayout>(R.id.hotwords_appbar).setExpanded(false)

                launch {
                    delay(100)
                    val recyclerview = requireView().requireViewById<RecyclerView>(R.id.hotwords_recyclerview)
                    recyclerview.scrollToPosition(anchorPosition)
                    // Example with 30 rows: anchor 10 leaves 20 rows (at least 9), so it scrolls
                    // by 288-888=-600. Anchor 25 leaves 5 (above 4.5), so it scrolls by
                    // (9-4)*192-888=72. Anchor 27 leaves 3, so nothing more is scrolled.
                    if (adapter.itemCount - anchorPosition < (completelyShowItemCount)) {
                        if ((adapter.itemCount - anchorPosition).toFloat() > (completelyShowItemCount / 2)) {
                            val collapseHeight =
                                    (completelyShowItemCount - (adapter.itemCount - anchorPosition - 1)) * CommonUtils.dp2px(64, it)
                            recyclerview.scrollBy(0, (collapseHeight - recyclerViewHeightCentered).toInt())
                        }
                    } else {
                        recyclerview.scrollBy(0, (CommonUtils.dp2px(96, it) - recyclerViewHeightCentered).toInt())
                    }
                }
            }
            // Flags the row 700ms after the call and unflags it 1500ms later; each step re-reads
            // the index, and getOrNull with the type check skips it when that index is out of
            // range or no longer a hot word.
            launch {
                delay(700)
                (DimensionUtils.getOrNull(adapter.items, anchorPosition) as? BuzzHotWordsData)?.let { data ->
                    data.isAnchor = true
                    adapter.notifyItemChanged(anchorPosition)
                }
                delay(1500)
                (DimensionUtils.getOrNull(adapter.items, anchorPosition) as? BuzzHotWordsData)?.let { data ->
                    data.isAnchor = false
                    adapter.notifyItemChanged(anchorPosition)
                }
            }
        }
        // Set even when activity is null, so no further anchor attempt is made.
        scrollCentered = true
    }

    private fun preloadBanner() {
        // The config value must be a TopicBannerConfig or the cast throws; a null bannerUrl falls
        // back to a fixed address.
        val banner = (BuzzSPModel.topicTabBannerConfig.value as BuzzSettings.TopicBannerConfig).bannerUrl
                ?: "https://cdn.example/origin/trends_banner"
        requireView().requireViewById<SSImageView>(R.id.banner_image).placeholder(R.drawable.w1).setPreloadResource(ResourcePreloader.preload(
                PreloadResource("trends/trends_header.webp", banner)
        ))
    }

    /**
     * The debounce comes from clickInterval; a click finishes the hosting activity only when a
     * view is passed.
     */
    private inner class BackClickListener(interval: Long, clickInterval: Long, private val fragment: TrendsListFragment) : DebouncedClickListener(clickInterval) {
        override fun doClick(v: View?) {
            if (v != null) {
                fragment.activity?.finish()
            }
        }
    }
}
