/*
 * Shows topic search suggestions for picking a topic. initView reads the launch arguments into
 * fields and hands them, along with the preselected topics, to the fragment-scoped
 * TopicSelectResultViewModel. onQuery stores the typed keyword and forwards it to that view model.
 * Both registered item binders call back into onShowSugTopic and onClickSugTopic, which log
 * suggestion show and click events through eventParamHelper. A click ends the selection through
 * SelectionResultHelper, passing the tapped topic plus the preselected list.
 */
package com.bytedance.i18n.search.ugc.topic.result

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.ugc.selection.SelectionResultHelper
import com.bytedance.i18n.search.ugc.supergroup.adapter.SuperGroupTopicAdapter
import com.bytedance.i18n.search.ugc.topic.binder.BuzzTopicPickV2ListDataItemBinder
import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.model.SearchQueryEvent
import com.ss.android.buzz.model.SearchSuggestion
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import id.co.quavinia.R

open class TopicSelectResultFragment : BaseSearchFragment() {

    private var challengeSongId: Long = 0
    private var isSelectionEnabled: Boolean = false
    private var isMultiSelect: Boolean = false
    /**
     * Filled from the "from" argument, falling back to "search_from" when that is missing or
     * empty.
     */
    protected var searchFrom: String = ""
    private var challengeEffectIds: String = ""
    private var traceId: String = ""
    private var query: String = ""

    private var selectedTopics : List<BuzzTopic> = emptyList()

    override fun supportRefresh(): Boolean {
        return isSelectionEnabled
    }

    override fun isObserveEnabled(): Boolean {
        return isMultiSelect
    }

    /**
     * Its value is passed to setSearchParams as sugType.
     */
    private fun registerBinders(): Int {
        return 0
    }

    /**
     * Its value is passed to setSearchParams as sugPosition, so subclasses can override which
     * position the request reports.
     */
    open fun observeSearchRequest(): Int {
        return 1
    }


    open val topicViewModel: TopicSelectResultViewModel by viewModels()
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; only its
     * pageNumber is read here.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()

    /**
     * The base fragment reads its search state from the topic view model through this.
     */
    override val presenter: SearchStateProvider get() = topicViewModel

    override fun isReadyToShow(): Boolean = !isHidden

    private val topicNavigator = SelectionResultHelper()

    /**
     * Both binders share the same show and click callbacks, so logging and selection behave alike
     * for plain and super-group rows.
     */
    override fun initEvents() {
        adapter.registerBinder(BuzzTopicPickV2ListDataItemBinder(eventParamHelper, ::onShowSugTopic, ::onClickSugTopic))
        adapter.registerBinder(SuperGroupTopicAdapter(eventParamHelper, ::onShowSugTopic, ::onClickSugTopic))
    }


    override fun initView() {
        // Without arguments every field keeps its default, and the view model's selection stays
        // empty.
        arguments?.let {
            searchFrom = it.getString("from") ?: ""
            if (searchFrom.isEmpty()) {
                searchFrom = it.getString("search_from") ?: ""
            }
            challengeSongId = it.getLong("ugc_challenge_song_id", 0L)
            challengeEffectIds = it.getString("ugc_challenge_effect_ids", "")
            // When trace_id is missing, the fixed placeholder text is sent on instead of an empty
            // string.
            traceId = it.getString("trace_id", "null in BuzzSearchFragment")
            selectedTopics = it.getParcelableArrayList("selected_topics") ?: emptyList()
            // The view model needs this list to flag result rows that are already selected.
            topicViewModel.selectedTopics = selectedTopics
        }
        val relatedText = resources.getString(R.string.topic_search_related)
        val superGroupText = resources.getString(R.string.topic_search_related)
        topicViewModel.setSearchParams(
            registerBinders(), challengeSongId, challengeEffectIds, searchFrom, traceId, observeSearchRequest(), relatedText, superGroupText
        )
    }

    /**
     * The list is cleared each time the fragment is hidden, not when it is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            resetList()
        }
    }

    /**
     * word_id falls back to 0 when the item carries no topic; the item's startTime and endTime are
     * sent as sug_search_id and impr_id.
     */
    open fun onShowSugTopic(data: SearchTopicItem) {
        eventParamHelper?.apply {
            put("word_id", data.data?.id ?: 0L)
            put("sug_search_id", data.startTime)
            put("impr_id", data.endTime)
            EventDispatcher.sendEvent(BuzzEvents.SugShow(this))
        }
    }

    /**
     * The keyword is kept so later click events can report it as raw_query; the refresh indicator
     * is turned on before the request starts.
     */
    override fun onQuery(query: SearchSuggestion) {
        this.query = query.keyword
        getRefreshLayout()?.isRefreshing = true
        topicViewModel.onItemClick(SearchQueryEvent(this.query))
    }

    override fun fillEventParams(helper: EventParamHelper) {
        helper.put("search_tab", "ugc_topic")
        helper.put("search_type", "topic")
        // This trace_id comes from the pass-through extras, not from the trace_id argument, and is
        // empty when no extras are found.
        helper.put("trace_id", PassThroughExtras.get(this, UgcPassThroughKeys.traceParamsKey())?.traceId ?: "")
        helper.put("scene", arguments?.getString("scene") ?: "")
        helper.put("helo_sug_position", "post_topic")
    }

    /**
     * Items without a topic are ignored. The click event is logged only after a non-blank query,
     * but the selection finishes either way.
     */
    open fun onClickSugTopic(data: SearchTopicItem, isVerticalEnter: Boolean) {
        val topic = data.data ?: return
        if (query.isNotBlank()) {
            eventParamHelper?.apply {
                put("word_id", topic.id)
                put("associate_cnt", searchViewModel.pageNumber)
                put("impr_id", data.endTime)
                put("raw_query", query)
                put("sug_search_id", data.startTime)
                EventDispatcher.sendEvent(BuzzEvents.SugClick(this))
            }
        }
        topicNavigator.finishWithTopics(activity, topic, selectedTopics)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
