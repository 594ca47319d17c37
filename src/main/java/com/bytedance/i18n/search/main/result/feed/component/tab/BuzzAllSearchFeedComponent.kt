/*
 * Configures the search feed for the general tab and adds three event parameters after the base
 * ones: search_type and search_tab set to "all", and enter_profile_click_by set to "search_all".
 */
package com.bytedance.i18n.search.main.result.feed.component.tab

import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.search.main.result.feed.component.tab.base.BaseSearchFeedBinderComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.statistic.params.putParam

class BuzzAllSearchFeedComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : BaseSearchFeedBinderComponent(fragment, feedEventManager) {
    /**
     * The tab name given to the base class is "general", while the event parameters say "all".
     */
    override fun getSearchTab(): String = "general"

    override fun setEventParams() {
        super.setEventParams()
        fragment.eventParamHelper.putParam(
            "search_type",
            "all"
        )
        fragment.eventParamHelper.putParam(
            "search_tab",
            "all"
        )
        fragment.eventParamHelper.putParam(
            "enter_profile_click_by",
            "search_all"
        )

    }
}
