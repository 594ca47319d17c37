/*
 * Configures the search feed for the real-time tab and, on load-more requests, adds a min_time
 * parameter taken from the last article card already in the adapter.
 */
package com.bytedance.i18n.search.main.result.feed.component.tab

import com.bytedance.i18n.android.feed.engine.model.ArticleFeedCard
import com.bytedance.i18n.business.service.feed.lifecycle.FeedDataAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.search.main.result.feed.component.tab.base.BaseSearchFeedBinderComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.statistic.params.putParam

class BuzzLatestSearchFeedComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : BaseSearchFeedBinderComponent(
    fragment = fragment,
    feedEventManager = feedEventManager
) {
    override fun getSearchTab(): String = "real_time"

    override fun setEventParams() {
        super.setEventParams()
        fragment.eventParamHelper.putParam(
            "search_type",
            "real_time"
        )
        fragment.eventParamHelper.putParam(
            "search_tab",
            "real_time"
        )
        fragment.eventParamHelper.putParam(
            "enter_profile_click_by",
            "real_time"
        )
    }

    override fun onSelectEvent(action: FeedDataAction) {
        super.onSelectEvent(action)
        // Refresh requests go out without min_time, so only paging requests carry it.
        if (!action.isRefresh) {
            putMinTime(action.params)
        }
    }

    private fun putMinTime(map: MutableMap<String, String>) {
        // Scans from the adapter's lastPosition back to 0 and stops at the first ArticleFeedCard.
        // For items [article t=100, ad, article t=80, ad] with lastPosition 3, index 3 is skipped
        // and min_time becomes "80"; with no article the map is left unchanged.
        for (index in fragment.feedAdapter().lastPosition downTo 0) {
            val entity = fragment.feedAdapter().items.elementAtOrNull(index) as? ArticleFeedCard

            if (entity != null) {
                map.put("min_time", entity.item.time.toString())
                break
            }
        }
    }
}
