/*
 * Shows super-topic suggestion results for a search query and hands the picked topic back to the
 * hosting activity. onQuery stores the keyword, turns on the refresh spinner and asks
 * resultViewModel to fetch. Rows are drawn by the SuperGroupTopicAdapter binder registered in
 * initEvents, which calls back into this fragment when a topic is shown or clicked. Both callbacks
 * write the query and the item's ids into eventParamHelper before they dispatch a show or click
 * event. fillEventParams adds the search type, position, trace id and scene.
 */
package com.bytedance.i18n.search.ugc.supergroup.result

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.selection.SelectionResultHelper
import com.bytedance.i18n.search.ugc.supergroup.adapter.SuperGroupTopicAdapter
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.keys.TraceParamKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.model.SearchQueryEvent
import com.ss.android.buzz.model.SearchSuggestion
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper

class SuperGroupSelectResultFragment : BaseSearchFragment() {

    /**
     * This same model is returned as the presenter, so the base fragment reads search state from
     * the model that does the fetching.
     */
    val resultViewModel by viewModels<SuperGroupSelectResultViewModel>()
    /**
     * Keyword of the latest onQuery, sent as raw_query in both events; it is empty until the first
     * query.
     */
    private var query: String = ""
    private val topicOpener = SelectionResultHelper()
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; only its
     * pageNumber is read here.
     */
    private val sharedSearchViewModel by activityViewModels<SearchViewModel>()

    private var loadMoreEnabled = false

    /**
     * Refresh support follows loadMoreEnabled, which starts false.
     */
    override fun supportRefresh() = loadMoreEnabled

    override val presenter: SearchStateProvider get() = resultViewModel

    override fun initView() {

    }

    override fun initEvents() {
        // The binder gets the fragment's eventParamHelper and both callbacks as function
        // references.
        adapter.registerBinder(SuperGroupTopicAdapter(
            eventParamHelper,
            ::onShowSugTopic,
            ::onClickSugTopic
        ))

    }

    override fun onQuery(query: SearchSuggestion) {
        this.query = query.keyword
        getRefreshLayout()?.isRefreshing = true
        resultViewModel.fetch(SearchQueryEvent(this.query))
    }

    private fun onShowSugTopic(item: BuzzSearchForumSugItem) {
        // Items with null data send no show event.
        item.data ?: return

        // A missing wordId is logged as 0.
        eventParamHelper.put("word_id", item.wordId ?: 0L)
        eventParamHelper.put("raw_query", query)
        eventParamHelper.put("sug_search_id", item.sugSearchId)
        eventParamHelper.put("impr_id", item.impressionId)

        EventDispatcher.sendEvent(BuzzEvents.SugShow(eventParamHelper))
    }

    override fun fillEventParams(helper: EventParamHelper) {
        helper.put("search_type", "super_topic")
        // A missing trace params object gives an empty trace_id.
        val traceParams: UgcTraceParams? = PassThroughExtras.getTraceParams(this, TraceParamKeys.ugcKey)
        val traceId = traceParams?.traceId ?: ""
        helper.put("trace_id", traceId)
        // Missing arguments or a missing scene key both give an empty scene.
        val scene = arguments?.getString("scene") ?: ""
        helper.put("scene", scene)
        helper.put("helo_sug_position", "post_super_topic")
    }

    private fun onClickSugTopic(item: BuzzSearchForumSugItem, isSelected: Boolean) {
        // A click on an item with null data neither logs an event nor finishes.
        val source = item.data ?: return
        eventParamHelper.put("word_id", item.wordId ?: 0L)
        eventParamHelper.put("raw_query", query)
        eventParamHelper.put("sug_search_id", item.sugSearchId)
        eventParamHelper.put("impr_id", item.impressionId)
        eventParamHelper.put("associate_cnt", sharedSearchViewModel.pageNumber)

        EventDispatcher.sendEvent(BuzzEvents.SugClick(eventParamHelper))

        // The click event is dispatched before the topic is handed to the activity.
        topicOpener.finishWithTopic(activity, source)
    }

    // Views looked up by id, kept until the fragment's view is destroyed.
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created on first use. A null lookup result is stored but retried on the next
     * call, because a cached null fails the check below. With no root view, it returns null and
     * caches nothing.
     */
    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super keeps views of the destroyed layout from being returned once a new
        // view exists.
        clearViewCache()
    }

}
