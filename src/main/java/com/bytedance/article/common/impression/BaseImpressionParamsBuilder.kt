package com.bytedance.article.common.impression

import com.ss.android.buzz.feed.FeedPreferenceStore

/**
 * A page's own impression: its id, type and extras, counted as seen on the usual share of the
 * screen at once.
 */
abstract class BaseImpressionParamsBuilder : ImpressionItem {
    override fun getMinViewabilityPercentage(): Float =
        FeedPreferenceStore.getImpressionConfig().getMinViewabilityPercentage() ?: 0.5f

    override fun getMinViewablityDuration(): Long = 0L

    override fun getMinValidDuration(): Long = 0L
}
