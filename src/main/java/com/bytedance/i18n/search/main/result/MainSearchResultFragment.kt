/*
 * Builds the three result tabs of the main search screen: all results, users and topics. Each tab
 * wraps a child fragment that is given this fragment's own argument bundle. The all-results
 * fragment comes from the feed fragment factory service, while the user and topic fragments are
 * built directly. Tab indexes are 1, 3 and 4, and each title falls back to an empty string when no
 * context is attached.
 */
package com.bytedance.i18n.search.main.result

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.search.base.result.BaseSearchResultFragment
import com.bytedance.i18n.search.main.result.topic.TopicSearchResultFragment
import com.bytedance.i18n.search.main.result.user.UserSearchResultFragment
import com.bytedance.i18n.search.model.SearchTab
import com.bytedance.i18n.service.ServiceFactory
import id.co.quavinia.R

class MainSearchResultFragment : BaseSearchResultFragment() {

    override fun createTabModels(): List<SearchTab> {
        // requireArguments throws if this fragment has no arguments, so the tabs can only be built
        // for a fragment created with a search bundle.
        val bundle = requireArguments()
        val allResultFragment = ServiceFactory.getService(FeedFragmentFactory::class.java).createFeedFragment(eventParamHelper, bundle, "AllSearchFeedFragment", FeedType.SEARCH_ALL)
        val allTab = SearchTab(
            fragment = allResultFragment,
            tabTitle = (getContext()?.getString(R.string.m6) ?: ""),
            index = 1)
        // The user and topic fragments receive the same bundle object as this fragment, not
        // separate copies made here.
        val userResultFragment = UserSearchResultFragment().apply {
            arguments = bundle
        }
        val userTab = SearchTab(
            fragment = userResultFragment,
            tabTitle = getContext()?.getString(R.string.m_) ?: "",
            index = 3,
        )
        val topicResultFragment = TopicSearchResultFragment().apply {
            arguments = bundle
        }
        val topicTab = SearchTab(
            fragment = topicResultFragment,
            tabTitle = getContext()?.getString(R.string.m8) ?: "",
            index = 4,
        )
        return listOf(allTab, userTab, topicTab)
    }

    override fun shouldResetLoading(): Boolean {
        return true
    }

}
