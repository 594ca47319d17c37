/*
 * Shows the match schedule of one league as a list and keeps it in step with loads, subscription
 * changes and scrolling. onViewCreated reads the arguments, sets up the list and its adapter, and
 * starts observers. Then it takes items from the activity-scoped model or asks the fragment-scoped
 * model to load. Every list goes through submitItems, which falls back to the activity's
 * per-league model cache, may scroll to the top and dispatches a diff. The scroll listener traces
 * FPS while the list moves, and it posts a delayed toast and scroll through the weak handler,
 * which onDestroy clears.
 */
package com.ss.android.football.matchschedule

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.application.app.core.util.slardar.fps.FpsTracer
import com.ss.android.football.event.EnterScheduleSubTabEvent
import com.ss.android.football.event.FootballEventCenter
import com.ss.android.football.event.FpsEvent
import com.ss.android.football.event.ScheduleLoadResultEvent
import com.ss.android.football.matchschedule.model.LeagueModel
import com.ss.android.football.matchschedule.view.ScheduleEmptyBinder
import com.ss.android.football.matchschedule.view.ScheduleEmptyState
import com.ss.android.football.matchschedule.view.ScheduleErrorBinder
import com.ss.android.football.matchschedule.view.ScheduleErrorState
import com.ss.android.football.matchschedule.view.ScheduleFooterBinder
import com.ss.android.football.matchschedule.view.ScheduleFooterState
import com.ss.android.football.matchschedule.view.ScheduleLoadingBinder
import com.ss.android.football.matchschedule.view.ScheduleLoadingState
import com.ss.android.football.matchschedule.view.ScheduleModelBinder
import com.ss.android.football.matchschedule.view.ScheduleModelState
import com.ss.android.football.matchschedule.view.ScheduleState
import com.ss.android.football.matchschedule.view.ScheduleTimeBinder
import com.ss.android.football.matchschedule.view.ScheduleTimeState
import com.ss.android.football.model.MatchInfo
import com.ss.android.football.subscribe.livedata.SubscribeLocator
import com.ss.android.framework.handler.WeakHandler
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.safeGet
import id.co.quavinia.R
import me.drakeet.multitype.MultiTypeAdapter
import kotlin.math.abs

class FootballMatchScheduleSubFragment : BuzzAbsFragment(), WeakHandler.IHandler {
    /**
     * Read from the arguments and 0 when they are absent; it is the load key, the key into the
     * activity model cache and the id reported in load events.
     */
    private var currentLeagueId: Long = 0
    private val adapter = SafeMultiTypeAdapter()
    private val listDiffer = MatchScheduleDiffCallback()
    /**
     * Scoped to this fragment; it loads matches and publishes itemsLiveData.
     */
    private val viewModel by viewModels<FootballMatchScheduleViewModel>()
    /**
     * Same class but shared by the activity; it holds modelCache, selectedModel and the load start
     * time.
     */
    private val activityViewModel by activityViewModels<FootballMatchScheduleViewModel>()
    /**
     * Stays true until the first successful submit scrolls to the top; after that only
     * shouldScrollToTop causes a scroll.
     */
    private var firstLoad = true
    private val handler = WeakHandler(this)
    /**
     * Keeps at most one RetryRunnable pending; the runnable resets it when it runs.
     */
    private var isRetrying = false
    private var loadTracker: FpsTracer? = null
    /**
     * Null when there are no arguments; only true selects the selectedModel path.
     */
    private var useFirstLoad: Boolean? = null
    private var tabName: String? = ""
    /**
     * The list last passed to the adapter, read by the subscription observer and by
     * shouldScrollToTop's size check.
     */
    private var items: List<ScheduleState>? = null

    private val scrollListener = ScheduleScrollListener()
    /**
     * Reports exposure only when the callback's flag is true.
     */
    private val visibilityCallback = VisibilityEvent { isVisibilityChanged ->
        if (isVisibilityChanged) {
            reportTabExposure()
        }
    }

    override fun handleMessage(msg: Message) {

    }

    private fun reportTabExposure() {
        FootballEventCenter.post(EnterScheduleSubTabEvent(tabName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentLeagueId = arguments?.getLong(ARG_CURRENT_LEAGUE_ID) ?: 0L
        useFirstLoad = arguments?.getBoolean(ARG_USE_FIRST_LOAD, false)
        tabName = arguments?.getString(ARG_TAB_NAME)

        initRecyclerView()
        observeData()
        initLoadTracker()

        // In first-load mode the list is built from the activity's selected model and the load
        // result is reported from its first item; otherwise results arrive through itemsLiveData,
        // observed in observeData.
        if (useFirstLoad == true) {
            activityViewModel.selectedModel.observe(viewLifecycleOwner) { model ->
                val itemList = viewModel.buildItems(model)
                submitItems(itemList)
                reportLoadResult(itemList.safeGet(0))
            }
        } else {
            viewModel.loadMatches(currentLeagueId)
        }
        addVisibilityCallback(visibilityCallback)
    }

    override fun fillEventParams(helper: EventParamHelper) {

    }


    /**
     * 缓存的View
     */
    private var viewCache150: HashMap<Int, View?>? = null

    /**
     * findViewById代理方法，增加缓存功能
     *
     * @param id 资源id
     * @return 根据id找到的View
     */
    override fun findCachedView(id: Int): View? {
        // A miss in the map, including a cached null, looks the id up in the current view and
        // stores the result; the method returns null while the fragment has no view.
        var cachedView: View? = null
        viewCache150?.let { viewCache ->
            cachedView = viewCache[id]
            if (cachedView == null) {
                if (view == null) {
                    return null
                }
                cachedView = requireView().findViewById(id)
                viewCache[id] = cachedView
            }
            return cachedView
        } ?: kotlin.run {
            // The first call only creates the map and then falls through to the lookup below,
            // which fills it.
            viewCache150 = HashMap()

        }
        if(cachedView == null){
            if (view == null) {
                return null
            }
            cachedView = requireView().findViewById(id)
            viewCache150!![id] = cachedView
        }
        return cachedView
    }

    override fun clearViewCache() {
        viewCache150?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops a later view from getting views of the destroyed
        // hierarchy.
        clearViewCache()
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View =
            inflater.inflate(R.layout.r0, container, false)

    private fun initRecyclerView() {
        (findCachedView(R.id.schedule_recyclerview) as RecyclerView).run {
            layoutManager = LinearLayoutManager(context)
        }
        // Each ScheduleState subtype gets its own binder; the empty binder retries the whole
        // league load and the error binder loads more by league id.
        adapter.run {
            register(ScheduleTimeState::class.java, ScheduleTimeBinder())
            register(
                    ScheduleModelState::class.java,
                    ScheduleModelBinder(parentFragmentManager, viewLifecycleOwner, tabName)
            )
            register(ScheduleLoadingState::class.java, ScheduleLoadingBinder())
            register(ScheduleEmptyState::class.java, ScheduleEmptyBinder(::loadRetry))
            register(ScheduleErrorState::class.java, ScheduleErrorBinder(::loadMore))
            register(ScheduleFooterState::class.java, ScheduleFooterBinder())
        }

        (findCachedView(R.id.schedule_recyclerview) as RecyclerView).run {
            // The label is needed because inside run the bare name would be the RecyclerView's own
            // adapter.
            adapter = this@FootballMatchScheduleSubFragment.adapter
        }
        (findCachedView(R.id.schedule_recyclerview) as RecyclerView).addOnScrollListener(scrollListener)
    }

    private fun observeData() {
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { items ->
            submitItems(items)
        }

        // 订阅状态变化时更新对应比赛条目
        SubscribeLocator.get(MatchInfo::class.java)?.result?.observe(viewLifecycleOwner) {
            it?.data?.run {
                // Until a list has been submitted, subscription changes are ignored.
                val modelList = items ?: return@observe
                var changePos = -1
                // The loop runs over the whole list, so every entry matching both matchId and
                // leagueId gets the new state, but only the last matching position is notified.
                for (index in modelList.withIndex()) {
                    val item = index.value as? ScheduleModelState ?: continue
                    val itemModel = item.model
                    if (matchId != itemModel?.matchId || leagueId != itemModel?.leagueId) {
                        continue
                    }
                    // The state is changed on the model object itself, so notifying that position
                    // is enough to rebind it.
                    itemModel?.state = state
                    changePos = index.index
                }

                if (changePos != -1) {
                    adapter.items = modelList
                    adapter.notifyItemChanged(changePos)
                }
            }
        }
    }

    /**
     * The touch slop is read once, on first use, from the list's context.
     */
    private val touchSlopLazy: Lazy<Int> = lazy {
        ViewConfiguration.get((findCachedView(R.id.schedule_recyclerview) as RecyclerView).context).scaledTouchSlop
    }

    inner class ScheduleScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Tracing starts only on a vertical move beyond the slop; with a slop of 16, dy of 20
            // starts it and dy of 10 does not.
            if (abs(dy) > getTouchSlop()) {
                loadTracker?.startTracing()
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Called without a list, shouldScrollToTop reads the adapter's first item and skips
            // the size check.
            if (!isRetrying && newState == RecyclerView.SCROLL_STATE_IDLE &&
                shouldScrollToTop()
            ) {
                isRetrying = true
                // The 500 ms delay runs through the weak handler, so onDestroy can drop it.
                handler.postDelayed(RetryRunnable(), 500)
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                loadTracker?.stopTracing()
            }
        }

        inner class RetryRunnable : Runnable {
            override fun run() {
                ToastUtils.show(resources.getString(R.string.m5), Toast.LENGTH_SHORT)
                scrollToTop()
                isRetrying = false
            }
        }

        private fun getTouchSlop(): Int {
            return touchSlopLazy.value
        }

    }

    /**
     * Only a loading or empty first item counts here, so submitItems treats an error first item as
     * a successful load.
     */
    private fun isEmptyState(itemList: List<ScheduleState>?): Boolean {
        return itemList?.safeGet(0) is ScheduleLoadingState ||
                itemList?.safeGet(0) is ScheduleEmptyState
    }

    private fun reportLoadResult(firstItem: ScheduleState?) {
        // Measured from the activity-scoped start time, so the time counts from that model's
        // start, not from this fragment's.
        val costTime = System.currentTimeMillis() - activityViewModel.getStartTimeMillis()
        // An empty first item posts status 0 with extra "empty" and an error posts status 1; any
        // other first item posts nothing.
        if (firstItem is ScheduleEmptyState) {
            FootballEventCenter.post(
                ScheduleLoadResultEvent(
                    status = 0,
                    leagueId = currentLeagueId.toString(),
                    costTime = costTime,
                    extra = "empty"
                )
            )
        } else if (firstItem is ScheduleErrorState) {
            FootballEventCenter.post(
                ScheduleLoadResultEvent(
                    status = 1,
                    leagueId = currentLeagueId.toString(),
                    costTime = costTime
                )
            )
        }
    }

    private fun loadRetry() {
        viewModel.loadMatches(currentLeagueId)
    }

    private fun loadMore(leagueId: Int?) {
        viewModel.loadMore(leagueId)
    }

    private fun initLoadTracker() {
        activity?.let {
            loadTracker = FpsTracer(it, "trends_list").apply {
                setCallback(LoadDurationListener())
            }
        }

    }

    private fun submitItems(itemList: List<ScheduleState>) {
        var resultList = itemList
        val cachedModel = activityViewModel.modelCache[currentLeagueId] as LeagueModel?
        val isLoadSuccess = !isEmptyState(itemList)

        // 如果缓存数据不为空并且首次数据为重试或者空状态
        if (cachedModel != null && isLoadSuccess.not()) {
            resultList = viewModel.buildItems(cachedModel)
        }

        //如果当前tab首次展示并且接口获取的数据不为空状态
        if (!activityViewModel.modelCache.containsKey(currentLeagueId) && isLoadSuccess) {
            activityViewModel.modelCache[currentLeagueId] = viewModel.createDefaultModel()
        }

        // 首次加载成功或者满足回顶条件时滚动到列表开头
        if ((firstLoad && isLoadSuccess) || shouldScrollToTop(resultList)) {
            firstLoad = false
            scrollToTop()
        }
        // The adapter gets the new list before the diff is dispatched, so the notifications refer
        // to the new positions.
        adapter.items = resultList
        listDiffer.calculateDiff(resultList).diffResult().dispatchUpdatesTo(adapter)
        // Saved last, so shouldScrollToTop above compared against the previous list's size.
        items = resultList
    }

    private fun scrollToTop() {
        (findCachedView(R.id.schedule_recyclerview) as RecyclerView?)?.layoutManager?.let {
            (it as? LinearLayoutManager)?.run {
                // The item at index 1 is put at the top with offset 0.
                scrollToPositionWithOffset(1, 0)
            }
        }
    }

    private fun shouldScrollToTop(itemList: List<ScheduleState>? = null): Boolean {
        val firstItem = itemList?.safeGet(0)
            ?: (findCachedView(R.id.schedule_recyclerview) as RecyclerView).adapter?.run {
                (this as? MultiTypeAdapter)?.items?.safeGet(0)
            }
        // A passed list must have the previous list's size; for example, 3 and 3 gives true and 3
        // and 4 gives false; with no list it is true.
        val itemListEqual = if (itemList != null) (items?.size == itemList.size) else true
        // True only when the first item is an error state with code 4, the first visible position
        // is 0 and the sizes agreed.
        return ((firstItem as? ScheduleErrorState)?.code == 4 &&
                (findCachedView(R.id.schedule_recyclerview) as RecyclerView).layoutManager?.run {
                    (this as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0
                } == true) && itemListEqual
    }

    companion object {
        private const val ARG_CURRENT_LEAGUE_ID = "current_league_id"
        private const val ARG_TAB_NAME = "tab_name"
        private const val ARG_USE_FIRST_LOAD = "use_first_load"
    }

    /**
     * Declared as a nested class, so it holds no fragment reference; each calculated duration is
     * posted as an FpsEvent tagged "football_schedule".
     */
    class LoadDurationListener : FpsTracer.FpsEventCallback {
        override fun onFpsCalculated(duration: Double) {
            reportLoadDuration(duration)
        }

        private fun reportLoadDuration(duration: Double) {
            FootballEventCenter.post(
                    FpsEvent("football_schedule", duration))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending runnables are dropped here, so RetryRunnable cannot read resources or scroll
        // after destroy.
        handler.removeCallbacksAndMessages(null)
    }
}
