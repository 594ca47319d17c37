package com.bytedance.i18n.android.feed

import com.ss.android.buzz.impression.ImpressionBase

/**
 * The feed's impression manager, or null when the feed set none.
 */
fun getImpressionManager(feedContext: FeedContext): ImpressionBase? = feedContext.get<ImpressionBase?>(FeedConfig::class.java)
