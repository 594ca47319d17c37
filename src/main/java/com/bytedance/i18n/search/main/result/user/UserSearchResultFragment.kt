/*
 * A search result fragment for the user tab that shows user rows and topic rows and logs its
 * statistic events with shared parameters. Its resultViewModel is built lazily by a factory from
 * the results, latestId and loading of a tab-info view model. That view model is scoped to the
 * parent fragment, or to this fragment when there is no parent. initView reads search details from
 * the arguments into resultViewModel.setSearchInfo. setupObservers adds the entry and position
 * parameters to each statistic event before sending it, and fillEventParams adds fixed user-tab
 * values and rewrites follow_source.
 */
package com.bytedance.i18n.search.main.result.user

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bytedance.i18n.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.main.result.SearchResultViewModelFactory
import com.bytedance.i18n.search.main.result.topic.adapter.ResultTopicItemBinder
import com.bytedance.i18n.search.main.result.user.adapter.BuzzUserSearchAdapter
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper

open class UserSearchResultFragment : BaseSearchFragment() {

    /**
     * Set from the "user_style" argument in initView, with 0 as the default, and writable only
     * inside this class.
     */
    var userStyle = 0
        private set

    // the tab info is shared with the parent fragment when there is one
    private val tabInfoViewModelResult: com.bytedance.i18n.search.base.result.SearchResultViewModel by viewModels(ownerProducer = {
        parentFragment
            ?.let {
                it
            }
            ?: let {
                this
            }
    })

    /**
     * The base class reads its state through resultViewModel itself.
     */
    override val presenter: SearchStateProvider
        get() = resultViewModel

    override fun setupObservers() {
        super.setupObservers()
        // Only non-null content from getContentIfNotHandled is logged.
        resultViewModel.getStatisticEvents().observe(this, Observer { output ->
            output.getContentIfNotHandled()?.let { event ->
                eventParamHelper.let {
                    it.put("enter_from", "click_search")
                    it.put("search_position", viewModel.getSearchTypeTag())
                    // Both event types get the helper's parameters, while any other event is sent
                    // without them.
                    if (event is BuzzEvents.SearchResult) {
                        BuzzEventLogger.addParams(event, it)
                    } else if (event is BuzzEvents.SearchEvent) {
                        BuzzEventLogger.addParams(event, it)
                    }
                    event.send()
                }
            }
        })
    }

    override fun initEvents() {
        // Both binders are backed by the same resultViewModel.
        adapter.registerBinder(BuzzUserSearchAdapter(resultViewModel, eventParamHelper))
        adapter.registerBinder(ResultTopicItemBinder(resultViewModel))
    }

    /**
     * Being lazy, the factory reads the tab-info view model only on first access. It passes "user"
     * as the tab type.
     */
    open val resultViewModel by viewModels<SearchResultViewModel> {
        SearchResultViewModelFactory(
            tabInfoViewModelResult.results, "user",
            tabInfoViewModelResult.latestId,
            tabInfoViewModelResult.loading
        )
    }

    override fun initView() {
        userStyle = arguments?.getInt("user_style", 0) ?: 0
        // When trace_id is missing, a marker string naming this class takes its place.
        var traceId = arguments?.getString("trace_id", "null in UserSearchResultFragment") ?: "null in UserSearchResultFragment"
        // With no arguments at all, the safe call gives null, so tabId becomes the text "null".
        // The same holds for type and aladdinId.
        var tabId = arguments?.getLong("page_id").toString()
        var type = arguments?.getInt("page_type").toString()
        var from = (arguments?.getString("from") ?: "")
        // without an explicit entry point, fall back to the search source
        if (from.isEmpty()) {
            from = arguments?.getString("search_from") ?: ""
        }
        // A present bundle without aladdin_id gives "0".
        var aladdinId = arguments?.getLong("aladdin_id", 0).toString()
        resultViewModel.setSearchInfo(from, traceId, tabId, type, aladdinId)
    }

    override fun fillEventParams(helper: EventParamHelper) {
        helper.put("search_type", "user")
        helper.put("enter_profile_position", "search_page")
        helper.put("search_tab", "users")
        helper.put("enter_profile_click_by", "search_users")
        // search_from comes from the host activity's intent and is skipped while detached.
        activity?.let {
            helper.put("search_from", it.intent?.getStringExtra("search_from"))
        }
        // a source other than "search_all" becomes "search_list"; a missing one is taken from the arguments
        helper.getParam("follow_source").also {
            if (!it.isNullOrEmpty() && it != "search_all") {
                helper.put("follow_source", "search_list")
            } else if (it == null || it.isEmpty()) {
                helper.put("follow_source", arguments?.getString("source"))
            }
        }
    }

    /**
     * Pull-to-refresh is turned off for this tab.
     */
    override fun supportRefresh(): Boolean = false

    /**
     * The tab reports itself ready to show without checking any state.
     */
    override fun isReadyToShow(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
