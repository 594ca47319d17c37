package com.ss.android.buzz.feed

import com.bytedance.i18n.android.feed.FeedContext

/**
 * Switches a feed page keeps in its feed context.
 */
object FeedUtils {
    /**
     * Turns on (or off) the feed's own-posts handling: its pinned posts stay above the cards put in.
     */
    fun enableFeed(feedContext: FeedContext, enabled: Boolean) {
        feedContext.put2(FeedUtils::class.java, enabled)
    }

    /**
     * Whether enableFeed turned the feed's own-posts handling on.
     */
    fun isNotEmpty(feedContext: FeedContext): Boolean = feedContext.lookup<Boolean>(FeedUtils::class.java) == true
}
