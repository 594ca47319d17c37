package com.ss.android.application.app.opinions.hashtag.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.TabInfo
import com.ss.android.framework.statistic.EventParamHelper

/**
 * One tab of a hashtag page: its title and the feed (category, sort) of the hashtag's posts.
 */
class HashtagTabItem(
    val title: String,
    private val category: String,
    private val forumId: Long,
    private val sortType: String = "0"
) {
    fun getCategory(): String = category

    /** The hashtag's feed of this category, as a topic page's feed tab. */
    fun createFragment(helper: EventParamHelper?): Fragment {
        val bundle = Bundle()
        bundle.putLong("topic_id", forumId)
        bundle.putParcelable("tab_info", TabInfo(title, category, category, sortType, title))
        return ServiceFactory.get(FeedFragmentFactory::class.java)
            .createFeedFragment(helper, bundle, "", FeedType.TOPIC_DETAIL_FEED_V2)
    }
}
