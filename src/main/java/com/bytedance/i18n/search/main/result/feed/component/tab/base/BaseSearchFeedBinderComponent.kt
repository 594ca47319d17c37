/*
 * Runs one search-result feed tab. At creation it registers action-bus handlers that inflate the
 * empty and error views and reset the tab on destroy. Once the view exists it reads the fragment
 * arguments, seeds event parameters, installs listeners and starts observers. Every new, retried
 * or repeated search goes through applyRequest, which writes query parameters into the feed
 * engine; the caller then focuses the first card and reports a search-show event. Data-store
 * emissions toggle the empty and error views, and the time since onSelectEvent set
 * refreshStartTime is reported at most once through sendSearchRefreshDurationEvent, which zeroes
 * that start time.
 */
package com.bytedance.i18n.search.main.result.feed.component.tab.base

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.feed.setEnableNoMoreFooterFunction
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedDataAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedSectionAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.ItemEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnDestroyEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnStubEvent
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.result.feed.SearchFeedViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinFilmModel
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinStarModel
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view.BuzzAladdinFilmCardBinder
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view.BuzzAladdinStarCardBinder
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.SearchPersonModel
import com.bytedance.i18n.search.main.result.feed.component.card.person.view.BuzzGeneralSearchPersonCardBinder
import com.bytedance.i18n.search.main.result.feed.component.card.topic.model.SearchCorrectModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.model.SearchTopicModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.view.BuzzGeneralSearchTopicCardBinder
import com.bytedance.i18n.search.main.result.feed.component.card.topic.view.BuzzSearchCorrectCardBinder
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.FeatureModuleProvider
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.SearchDurationEvent
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterViewHolder
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.buzz.model.CorrectionRequest
import com.ss.android.buzz.model.SearchHistoryRecord
import com.ss.android.buzz.model.SearchRequest
import com.ss.android.buzz.model.SearchSuggestion
import com.ss.android.buzz.view.SimpleLinearDecoration
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.feed.footer.FeedFooter
import com.ss.android.utils.safeGet
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Subclasses supply getSearchTab and may override applyRequest and setEventParams. The property
 * initializers call requireActivity, so the fragment must already be attached to an activity when
 * this component is constructed.
 */
abstract class BaseSearchFeedBinderComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) :
    FragmentComponent(feedEventManager) {

    /**
     * Scoped to the activity, so this view model is shared beyond this fragment; it supplies the
     * current search item, scroll-to-top events, info events and query state.
     */
    private val searchViewModel = ViewModelProvider(fragment.requireActivity()).get(SearchViewModel::class.java)
    /**
     * Scoped to the fragment; only SearchDurationRunnable reads it, to get the pending timing
     * event.
     */
    private val feedViewModel = ViewModelProvider(fragment).get(SearchFeedViewModel::class.java)

    /**
     * Search Tab Name, it identifies the main tab
     */
    abstract fun getSearchTab(): String

    // Search Duration Part
    private var refreshStartTime = 0L

    /**
     * True when the last data-store emission had at least one card. It is reset to false for each
     * new search, and the no-more-footer lambda reads it live.
     */
    private var hasFeedData = false

    /**
     * Filled by readArguments and sent with every request and duration event; these stay empty
     * until then.
     */
    private var searchFrom = ""
    private var pageId = ""
    private var pageType = ""
    /**
     * Both stay null until the FeedSectionAction and OnStubEvent handlers run, which is why every
     * visibility change uses safe calls.
     */
    private var emptyView: View? = null
    private var errorView: View? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registered before onViewCreated, so the section, stub and destroy handlers are in place
        // before the view setup below runs.
        registerLifecycleActions()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // readArguments must come before initObservers, because the search observer can call
        // applyRequest right away, and that reads searchFrom, pageId and pageType.
        readArguments()
        setEventParams()
        setupListeners()
        initObservers()

        // The lambda is evaluated on demand, so the footer follows the current hasFeedData value
        // rather than the value at setup time.
        fragment.feedConfig.setEnableNoMoreFooterFunction { hasFeedData }
    }

    private fun setupListeners() {
        // triggerRefresh runs on every ACTION_MOVE event, so many times per drag. Returning false
        // leaves the touch unconsumed, so the list still scrolls.
        fragment.recyclerView?.setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_MOVE) {
                searchViewModel.triggerRefresh()
            }
            return@setOnTouchListener false
        }
        // Pull-to-refresh reruns the current search. When currentItemState holds null, nothing
        // happens, and no RefreshEvent is sent either.
        fragment.swipeRefresh?.setOnRefreshListener {
            searchViewModel.currentItemState.value?.let {
                applyRequest(it)
                fragment.engine.focusCard(0L, true)
                reportSearchShow()
                FeedEvents.RefreshEvent.send(null, "refresh", fragment.eventParamHelper)
            }
        }
    }

    private fun initObservers() {
        observeCorrectRequest()
        observeSearchRequest()
        observeFeedData()
        observeTopOrRefresh()
    }

    private fun clearFeedList() {
        // Replaces the adapter contents with an empty list and stops the refreshing state.
        fragment.feedAdapter().storeItems(ArrayList(), true)
        fragment.feedAdapter().setRefreshing(false)
    }

    private fun observeFeedData() {
        fragment.lifecycleScope.launchWhenStarted {
            // The observer is bound to the view lifecycle, so it is removed when the view is
            // destroyed even though the launching scope is the fragment's.
            fragment.engine.dataStore.observe(fragment.viewLifecycleOwner, Observer {
                // A refresh result scrolls back to the top before the view states change.
                if (it.extendStatus.isRefresh) {
                    fragment.recyclerView?.scrollToPosition(0)
                }
                hasFeedData = it.cardModels.isNotEmpty()
                // The branch order matters. A failed refresh wins over emptiness. A failed load
                // that is not a refresh, with zero cards, lands in the empty branch and is
                // reported as "empty". With cards, it lands in the else branch.
                when {
                    !it.extendStatus.isSuccess && it.extendStatus.isRefresh -> {
                        emptyView?.isVisible = false
                        errorView?.isVisible = true
                        clearFeedList()
                        // This only sends if a refresh start time is pending, and it consumes that
                        // start time.
                        sendSearchRefreshDurationEvent(searchFrom, "0", getSearchTab(), "error")
                    }
                    it.cardModels.size == 0 -> {
                        // Text supplied with the result takes precedence over the built-in string
                        // resource.
                        val text = if (it.extendStatus.emptyText.isNotEmpty()) {
                            it.extendStatus.emptyText
                        } else {
                            fragment.resources.getString(R.string.nj)
                        }
                        emptyView?.isVisible = true
                        emptyView?.findViewById<TextView>(R.id.empty_text)?.text = text
                        errorView?.isVisible = false
                        sendSearchRefreshDurationEvent(searchFrom, "0", getSearchTab(), "empty")
                    }
                    else -> {
                        emptyView?.isVisible = false
                        errorView?.isVisible = false
                    }
                }
            })
        }
    }

    private fun observeCorrectRequest() {
        fragment.lifecycleScope.launchWhenStarted {
            searchViewModel.infoEvents.observe(fragment.viewLifecycleOwner, Observer {
                // type 3 marks a spelling correction notice
                if (it.type == 3) {
                    removeCorrectItem(it.text)
                }
            })
        }
    }

    /**
     * currentItemState is collected as a flow on the view lifecycle's scope, and the coroutine is
     * suspended while the view is below STARTED. Null items are ignored.
     */
    private fun observeSearchRequest() {
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            searchViewModel.currentItemState.collect {
                if (it != null) {
                    // Cleared before the request goes out, so the no-more footer stays off until
                    // the new results arrive.
                    hasFeedData = false
                    applyRequest(it)
                    fragment.engine.focusCard(0L, true)
                    reportSearchShow()
                }
            }
        }
    }

    /**
     * Handles a scroll-to-top request in one of two ways. If the list is not at the top, it only
     * scrolls. If it is already at the top, it reruns the current search instead.
     */
    private fun observeTopOrRefresh() {
        fragment.lifecycleScope.launchWhenStarted {
            searchViewModel.scrollToTopEvents.observe(fragment.viewLifecycleOwner, Observer {
                // Ignores events that arrive while the fragment is detached, since the refresh
                // path needs a context.
                if (!fragment.isAdded) {
                    return@Observer
                }

                if (fragment.recyclerView?.canScrollVertically(-1) == true) {
                    fragment.recyclerView?.scrollToPosition(0)
                } else {
                    searchViewModel.currentItemState.value?.let {
                        applyRequest(it)
                        fragment.engine.focusCard(0L, true)
                        reportSearchShow()
                    }
                }
            })
        }
    }

    /**
     * Maps each search model class to the card binder that renders it. Most binders get the shared
     * searchViewModel. The star and film binders get their own EventParamHelper, built from the
     * fragment's helper plus the binder's class name.
     */
    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)
        fragment.feedAdapter().registerBinder(
            SearchTopicModel::class.java, BuzzGeneralSearchTopicCardBinder(
                fragment.eventParamHelper,
                searchViewModel
            )
        )
        fragment.feedAdapter().registerBinder(
            SearchPersonModel::class.java, BuzzGeneralSearchPersonCardBinder(
                fragment.eventParamHelper,
                searchViewModel
            )
        )
        fragment.feedAdapter().registerBinder(
            SearchCorrectModel::class.java, BuzzSearchCorrectCardBinder(
                searchViewModel
            )
        )
        fragment.feedAdapter().registerBinder(
            AladdinStarModel::class.java, BuzzAladdinStarCardBinder(
                EventParamHelper(
                    fragment.eventParamHelper,
                    BuzzAladdinStarCardBinder::class.java.name
                )
            )
        )
        // The film binder's helper also carries a fixed category_name, and the binder is given the
        // fragment as its lifecycle owner.
        fragment.feedAdapter().registerBinder(
            AladdinFilmModel::class.java, BuzzAladdinFilmCardBinder(
                EventParamHelper(fragment.eventParamHelper, BuzzAladdinFilmCardBinder::class.java.name)
                    .apply { addParam("category_name", "4951") }, searchViewModel
            ).also {
                it.lifecycleOwner = fragment
            }
        )
    }

    /**
     * Acts only when three things hold: the adapter has a first item, the feature provider allows
     * removing it, and word is non-empty. It then deletes the history record for word in the
     * background and removes the top item from the engine. Any exception is reported rather than
     * thrown.
     */
    private fun removeCorrectItem(word: String?) {
        try {
            val topItem: BaseCellModel? = fragment.feedAdapter().items.safeGet(0)
            if (topItem == null) {
                return
            }
            if (!ServiceFactory.get(FeatureModuleProvider::class.java).canRemove(topItem)) {
                return
            }
            if (word == null || word.isEmpty()) {
                return
            }
            val query = SearchHistoryRecord(word, System.currentTimeMillis())
            // Runs on the GlobalScope, so the deletion is not cancelled with the fragment;
            // failures are reported inside the coroutine.
            GlobalScope.launch(ThreadPools.dispatcher()) {
                try {
                    val dao = ServiceFactory.get(SearchHistoryDao::class.java)
                    dao.delete(query)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
            // A removable top item that is not a JigsawCellModel still triggers the history
            // deletion but stays in the list.
            if (topItem is JigsawCellModel) {
                fragment.engine.removeCells(listOf(topItem))
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * The retry path clears the list first. If no current item exists, the list stays empty.
     */
    private fun refreshWithCachedRequest() {
        clearFeedList()
        searchViewModel.currentItemState.value?.let {
            applyRequest(it)
            fragment.engine.focusCard(0L, true)
            reportSearchShow()
        }
    }

    /**
     * Empties the parent fragment's presenter data and this list, and hides both status views.
     * requireParentFragment throws if this fragment has no parent.
     */
    private fun resetToLoading() {
        ServiceFactory.get(
            FeatureModuleProvider::class.java
        )
            .presenterFor(fragment.requireParentFragment())?.feedData?.value = emptyList()
        clearFeedList()
        emptyView?.isVisible = false
        errorView?.isVisible = false
    }

    /**
     * "from" takes priority, and "search_from" is the fallback. Bundle getters return 0 for
     * missing keys, so when arguments exist but lack page_id, pageId becomes "0". When arguments
     * are null, both values become "".
     */
    private fun readArguments() {
        searchFrom = fragment.arguments?.getString("from") ?: ""
        if (searchFrom.isEmpty()) {
            searchFrom = fragment.arguments?.getString("search_from") ?: ""
        }
        pageId = fragment.arguments?.getLong("page_id")?.toString() ?: ""
        pageType = fragment.arguments?.getInt("page_type")?.toString() ?: ""
    }

    /**
     * The parameters are added to the fragment's own helper, so they also ride along on later
     * events from it. The SearchShowEvent gets a child helper. Nothing is sent when the helper is
     * null.
     */
    private fun reportSearchShow() {
        fragment.eventParamHelper?.apply {
            addParam("search_position", searchViewModel.searchPosition)
            addParam(
                "net_work_available",
                if (NetworkUtils.isNetworkAvailable(
                        fragment.requireContext()
                    )
                ) 1 else 0
            )
            addParam("is_asr", 0)
            BuzzEvents.SearchShowEvent(
                EventParamHelper(this, BaseSearchFeedBinderComponent::class.java.name)
            ).send()
        }
    }

    private fun registerLifecycleActions() {
        // The bus dispatches by action class, so each consumer's cast matches the class it was
        // registered for.
        eventManager.actionBus.register(FeedSectionAction::class.java, object : ActionConsumer<FeedAction> {
            override fun consume(action: FeedAction) {
                action as FeedSectionAction
                inflateEmptyView(action.group)
            }
        })

        eventManager.actionBus.register(OnStubEvent::class.java, object : ActionConsumer<FeedAction> {
            override fun consume(action: FeedAction) {
                action as OnStubEvent
                inflateErrorView(action.stub)
            }
        })

        // On destroy, the tab returns to its loading state, and any pending refresh is reported
        // with type "error".
        eventManager.actionBus.register(OnDestroyEvent::class.java, object :
            ActionConsumer<FeedAction> {
            override fun consume(action: FeedAction) {
                action as OnDestroyEvent
                resetToLoading()
                sendSearchRefreshDurationEvent(searchFrom, "0", getSearchTab(), "error")
            }
        })
    }

    /**
     * Gives the list a vertical linear layout and an 8dp divider, with both size arguments set to
     * that value.
     */
    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        val context = fragment.requireContext()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        action.recyclerView.layoutManager = layoutManager
        val itemDecoration = SimpleLinearDecoration(context, RecyclerView.VERTICAL)
        itemDecoration.setDividerSize(
            UIUtils.dip2Px(context, 8f).toInt(),
            UIUtils.dip2Px(context, 8f).toInt()
        )
        action.recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * Only builds the footer; the returned FeedFooter is not used here.
     */
    override fun onItemEvent(action: ItemEvent) {
        createFooterView(action.footerBuilder, action.inflater, action.group)
    }

    /**
     * Scrolls before the superclass handles the selection. Then it stamps the start time that
     * every later duration event is measured from.
     */
    override fun onSelectEvent(action: FeedDataAction) {
        if (action.shouldScrollToTop) {
            fragment.recyclerView?.scrollToPosition(0)
        }
        super.onSelectEvent(action)
        refreshStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * One runnable is attached per bound item. OneShotPreDrawListener runs it once, just before
     * that item view next draws, then removes itself.
     */
    override fun onFeedEvent(action: FeedEvent) {
        super.onFeedEvent(action)
        val holder = action.viewHolder
        val adapterPosition = action.position
        val view = holder.itemView
        OneShotPreDrawListener.add(
            view,
            SearchDurationRunnable(
                view,
                this,
                adapterPosition,
                holder
            )
        )
    }

    /**
     * Inflates the footer layout without attaching it, stores it in the builder, and styles the
     * no-more text at 12sp with a fixed color. The builder is returned with its text resource set.
     */
    private fun createFooterView(
        footerBuilder: MainFeedFragment.ResultFooter,
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): FeedFooter {
        val ft = inflater.inflate(R.layout.w8, viewGroup, false)
        footerBuilder.view = ft
        val noMore = ft.requireViewById<TextView>(R.id.ss_no_more)
        noMore.text = noMore.resources.getString(R.string.m5)
        noMore.setTextColor(ContextCompat.getColor(ft.context, R.color.g4))
        noMore.textSize = 12f
        footerBuilder.text = R.string.ta
        return footerBuilder
    }

    /**
     * The layout is inflated into group, and emptyView refers to group itself, so showing or
     * hiding emptyView toggles the whole group.
     */
    private fun inflateEmptyView(group: ViewGroup) {
        LayoutInflater.from(fragment.context).inflate(R.layout.mc, group, true).let {
            emptyView = group
        }
    }

    /**
     * The layout is set on the stub before inflate; a null stub leaves errorView null. The error
     * message is chosen by network state when the view is inflated and is not updated afterwards.
     */
    private fun inflateErrorView(stub: ViewStub?) {
        stub?.let {
            it.layoutResource = R.layout.md
        }

        errorView = stub?.inflate()
        val textRes = if (!com.ss.android.network.utils.NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
            R.string.i4
        } else {
            R.string.ro
        }
        errorView?.findViewById<TextView>(R.id.error_text)?.text =
            fragment.requireContext().getText(textRes)
        // Retry hides the error view and reruns the cached request from an empty list.
        errorView?.findViewById<TextView>(R.id.retry_text)?.setOnClickListener {
            errorView?.isVisible = false
            refreshWithCachedRequest()
        }
    }

    /**
     * Writes the request into the engine's extra query parameters, and offset is reset to "0" for
     * a first page. A request that is not a SearchRequest sends empty keyword and enter-type
     * values.
     */
    open fun applyRequest(request: BuzzPageEvent) {
        val searchRequest = request as? SearchRequest
        fragment.engine.engineParam.setQueryExtraParam("keyword", searchRequest?.keyword ?: "")
        fragment.engine.engineParam.setQueryExtraParam("search_tab", getSearchTab())
        fragment.engine.engineParam.setQueryExtraParam("search_from", searchFrom)
        fragment.engine.engineParam.setQueryExtraParam("offset", "0")
        fragment.engine.engineParam.setQueryExtraParam("page_id", pageId)
        fragment.engine.engineParam.setQueryExtraParam("page_type", pageType)
        fragment.engine.engineParam.setQueryExtraParam("search_enter_type", searchRequest?.enterType ?: "")
        // A correction request also sends the original keyword from queryState and the search_id
        // currently in the engine's extra parameters, or 0 when absent. It also sends the
        // correction level.
        if (searchRequest is CorrectionRequest) {
            val originKeyword = searchViewModel.queryState.value.keyword
            val originSearchId = fragment.engine.engineParam.extraQueryParams().safeGet("search_id") ?: 0L
            fragment.engine.engineParam.setQueryExtraParam("origin_keyword", originKeyword)
            fragment.engine.engineParam.setQueryExtraParam("origin_search_id", originSearchId.toString())
            fragment.engine.engineParam.setQueryExtraParam("correct_level", searchRequest.level.toString())
        }
    }

    // Sends the time elapsed since the refresh started, once per refresh
    private fun sendSearchRefreshDurationEvent(
        search_from: String,
        has_error: String,
        search_tab: String,
        refresh_type: String,
        search_content: String = "",
        time_first: Long = 0L,
        time_second: Long = 0L,
        time_third: Long = 0L,
        time_fourth: Long = 0L,
        time_fifth: Long = 0L,
        time_sixth: Long = 0L,
        time_seventh: Long = 0L
    ) {
        // Example: refreshStartTime 1000 and a current time of 1750 give 750 ms. Both values come
        // from elapsedRealtime, so wall-clock changes do not affect the result.
        if (refreshStartTime > 0) {
            val currentTime = SystemClock.elapsedRealtime()

            SearchDurationEvent(
                search_from,
                has_error,
                search_tab,
                refresh_type,
                search_content,
                currentTime - refreshStartTime,
                time_first,
                time_second,
                time_third,
                time_fourth,
                time_fifth,
                time_sixth,
                time_seventh,
            ).send()

            // Zeroing the start means later calls are no-ops until onSelectEvent stamps a new
            // start.
            refreshStartTime = 0
        }
    }

    /**
     * Adds fixed source and position parameters to the fragment's helper; subclasses may override
     * this to change or extend them.
     */
    open fun setEventParams() {
        fragment.eventParamHelper.addParam("enter_from", "click_search")
        fragment.eventParamHelper.addParam("enter_profile_position", "search_page")
        fragment.eventParamHelper.addParam("repost_position", "channel")
        fragment.eventParamHelper.addParam("action_position", "channel")
        fragment.eventParamHelper.addParam("luck_draw_position", "luck_draw_search")
    }

    /**
     * Being nested in this class lets it read the component's private feedViewModel and
     * refreshStartTime.
     */
    class SearchDurationRunnable(
        private val view: View,
        private val component: BaseSearchFeedBinderComponent,
        private val position: Int,
        private val holder: RecyclerView.ViewHolder
    ) : Runnable {
        override fun run() {
            val searchFeedEvent = component.feedViewModel.event

            // Sends only when four conditions hold: a timing event exists, a refresh is pending,
            // the event's position string equals this item's adapter position, and the item is not
            // the load footer. Example: if the event's position is "0", drawing item 0 sends the
            // event and drawing item 1 does not.
            if (searchFeedEvent != null &&
                component.refreshStartTime > 0 &&
                position.toString() == searchFeedEvent.position &&
                holder !is LoadFooterViewHolder
            ) {
                // The event's fields are passed positionally into the duration parameters, and
                // this call consumes the pending start time.
                component.sendSearchRefreshDurationEvent(
                    searchFeedEvent.eventId,
                    searchFeedEvent.position,
                    searchFeedEvent.category,
                    searchFeedEvent.type,
                    searchFeedEvent.label,
                    searchFeedEvent.timeFirst,
                    searchFeedEvent.timeSecond,
                    searchFeedEvent.timeThird,
                    searchFeedEvent.timeFourth,
                    searchFeedEvent.timeFifth,
                    searchFeedEvent.timeSixth,
                    searchFeedEvent.timeSeventh
                )
            }
        }
    }
}
