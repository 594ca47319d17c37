package com.bytedance.i18n.search.ugc.topic.result

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.selection.SelectionResultHelper
import com.bytedance.i18n.search.ugc.supergroup.adapter.SuperGroupTopicAdapter
import com.bytedance.i18n.search.ugc.topic.a.TopicPickAdapter
import com.ss.android.article.ugc.bean.keys.TraceParamKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.model.SearchQueryEvent
import com.ss.android.buzz.model.SearchSuggestion
import com.ss.android.framework.statistic.StatisticParams.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import id.co.quavinia.R

/**
 * Search result page for picking a topic. Clicking a suggestion finishes the selection with that
 * topic plus the topics that were already selected.
 */
open class TopicSelectResultFragment : BaseSearchFragment() {

    private var challengeSongId: Long = 0
    private var isSelectionEnabled: Boolean = false
    private var isMultiSelect: Boolean = false
    protected var searchFrom: String = ""
    private var challengeEffectIds: String = ""
    private var traceId: String = ""
    private var query: String = ""

    private var selectedTopics : List<BuzzTopic> = emptyList()

    override fun isRefreshEnabled(): Boolean {
        return isSelectionEnabled
    }

    override fun isObserveEnabled(): Boolean {
        return isMultiSelect
    }

    /**
     * The returned value is sent as the sugType of every topic search request.
     */
    private fun registerBinders(): Int {
        return 0
    }

    /**
     * The returned value is sent as the sugPosition of every request. Subclasses may override it.
     */
    open fun observeSearchRequest(): Int {
        return 1
    }


    open val viewModel: TopicSelectResultViewModel by viewModels()
    private val searchViewModel: SearchViewModel by activityViewModels()

    override fun getPresenter(): SearchStateProvider = viewModel

    override fun isReadyToShow(): Boolean = !isHidden

    private val topicNavigator = SelectionResultHelper()

    /**
     * Both binders share the same show and click callbacks, so topic rows and the super-group row
     * report events the same way.
     */
    override fun initEvents() {
        adapter.registerBinder(TopicPickAdapter(eventParamHelper, ::onShowSugTopic, ::onClickSugTopic))
        adapter.registerBinder(SuperGroupTopicAdapter(eventParamHelper, ::onShowSugTopic, ::onClickSugTopic))
    }


    override fun initView() {
        // When arguments are absent, every field keeps its default and is still passed to the view
        // model.
        arguments?.let {
            searchFrom = it.getString("from") ?: ""
            // "from" wins. "search_from" is read only when "from" is missing or empty.
            if (searchFrom.isEmpty()) {
                searchFrom = it.getString("search_from") ?: ""
            }
            challengeSongId = it.getLong("ugc_challenge_song_id", 0L)
            challengeEffectIds = it.getString("ugc_challenge_effect_ids", "")
            traceId = it.getString("trace_id", "null in BuzzSearchFragment")
            // The view model receives the same list so it can mark results that are already
            // selected.
            selectedTopics = it.getParcelableArrayList("selected_topics") ?: emptyList()
            viewModel.selectedTopics = selectedTopics
        }
        val relatedText = resources.getString(R.string.topic_search_related)
        val superGroupText = resources.getString(R.string.topic_search_related)
        // The order matters: registerBinders() becomes sugType and observeSearchRequest() becomes
        // sugPosition.
        viewModel.setSearchParams(
            registerBinders(), challengeSongId, challengeEffectIds, searchFrom, traceId, observeSearchRequest(), relatedText, superGroupText
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding clears the list. isReadyToShow also reports false while hidden.
        if (hidden) {
            resetList()
        }
    }

    open fun onShowSugTopic(data: BuzzSearchForumSugItem) {
        eventParamHelper?.apply {
            // word_id falls back to 0 when the suggestion has no source topic.
            putParam("word_id", data.source?.id ?: 0L)
            putParam("sug_search_id", data.sugSearchId)
            putParam("impr_id", data.imprId)
            EventDispatcher.sendEvent(BuzzEvents.SugShow(this))
        }
    }

    override fun onQuery(query: SearchSuggestion) {
        // The query is stored so a later click can report it as raw_query.
        this.query = query.text
        refreshLayout?.isRefreshing = true
        viewModel.onItemClick(SearchQueryEvent(this.query))
    }

    override fun fillEventParams(helper: EventParamHelper) {
        helper.putParam("search_tab", "ugc_topic")
        helper.putParam("search_type", "topic")
        helper.putParam("trace_id", PassThroughExtras.getTraceParams(this, TraceParamKeys.traceParamsKey())?.traceId ?: "")
        helper.putParam("scene", arguments?.getString("scene") ?: "")
        helper.putParam("helo_sug_position", "post_topic")
    }

    open fun onClickSugTopic(data: BuzzSearchForumSugItem, isVerticalEnter: Boolean) {
        // A suggestion without a source topic does nothing: no event is sent and nothing finishes.
        val topic = data.source ?: return
        // The click event is sent only after a non-blank query. Finishing happens either way.
        if (query.isNotBlank()) {
            eventParamHelper?.apply {
                putParam("word_id", topic.id)
                putParam("associate_cnt", searchViewModel.getPageNumber())
                putParam("impr_id", data.imprId)
                putParam("raw_query", query)
                putParam("sug_search_id", data.sugSearchId)
                EventDispatcher.sendEvent(BuzzEvents.SugClick(this))
            }
        }
        topicNavigator.finishWithTopics(activity, topic, selectedTopics)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
