/*
 * Shows in-topic search results as one tab whose content is a feed fragment for
 * FeedType.SEARCH_IN_TOPIC, built by the FeedFragmentFactory service.
 */
package com.bytedance.i18n.search.intopic.result

import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.search.base.result.BaseSearchResultFragment
import com.bytedance.i18n.search.model.SearchTab
import com.bytedance.i18n.service.ServiceFactory
import id.co.quavinia.R

class InTopicSearchResultFragment : BaseSearchResultFragment() {

    override fun createTabModels(): List<SearchTab> {
        val factory = ServiceFactory.getService(FeedFragmentFactory::class.java)
        // requireArguments throws if the fragment has no arguments. InTopicSearchTab assigns its
        // bundle as passed, so a null bundle there fails here.
        val feedFragment = factory.createFeedFragment(
            eventParamHelper, requireArguments(), "InTopicSearchFeedFragment", FeedType.SEARCH_IN_TOPIC
        )
        // Tab id 7 equals InTopicSearchTab's getTitleRes. Without a context the title is empty.
        return listOf(
            SearchTab(feedFragment, context?.getString(R.string.in_topic_search_result_tab).orEmpty(), 7)
        )
    }

    override fun shouldResetLoading(): Boolean {
        return true
    }
}
