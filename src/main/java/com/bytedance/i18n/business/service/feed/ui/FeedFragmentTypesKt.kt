/*
 * Tells whether a fragment is the concrete class that hosts a given FeedType. Only POI_FEED_V1,
 * POPULAR_FEED and MAIN_FEED are mapped; a null fragment or any other type yields false.
 */
package com.bytedance.i18n.business.service.feed.ui

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.fragment.BuzzPoiDetailFragment
import com.ss.android.buzz.home.category.popular.PopularFeedFragment

fun isFragmentOfType(fragment: Fragment?, targetType: FeedType): Boolean {
    return when (targetType) {
        FeedType.POI_FEED_V1 -> fragment is BuzzPoiDetailFragment
        FeedType.POPULAR_FEED -> fragment is PopularFeedFragment
        FeedType.MAIN_FEED -> fragment is MainFeedFragment
        else -> false
    }
}
