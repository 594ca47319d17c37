/*
 * Configures the search feed for the photo tab: reports "photo" as the search tab, limits feed
 * cards to two content lines and tags events with "photo" for search_tab, search_type and
 * enter_profile_click_by.
 */
package com.bytedance.i18n.search.main.result.feed.component.tab

import com.bytedance.i18n.android.feed.setFeedExtraConfigs
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.search.main.result.feed.component.tab.base.BaseSearchFeedBinderComponent
import com.ss.android.buzz.feed.FeedExtras
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.statistic.params.putParam

class BuzzPhotoSearchFeedComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : BaseSearchFeedBinderComponent(fragment, feedEventManager) {
    init {
        // Runs during construction, so the line limit is in the fragment's feed context before any
        // lifecycle callback of this component.
        readArguments()
    }

    override fun getSearchTab(): String = "photo"

    private fun readArguments() {
        fragment.feedContext.setFeedExtraConfigs(
            FeedExtras(
                mapOf("max_content_lines" to 2)
            )
        )
    }

    override fun setEventParams() {
        super.setEventParams()
        fragment.eventParamHelper.putParam(
            "search_tab",
            "photo"
        )
        fragment.eventParamHelper.putParam(
            "search_type",
            "photo"
        )
        fragment.eventParamHelper.putParam(
            "enter_profile_click_by",
            "photo"
        )
    }
}
