package com.bytedance.i18n.android.feed

import com.bytedance.article.common.impression.ImpressionGroup
import com.ss.android.buzz.impression.ImpressionBase

/**
 * The feed's impression manager and group (FeedContext.impressionManager, .impressionGroup), in the
 * call form the feed's holder binders read them by.
 */
fun FeedContext.getImpressionManager(): ImpressionBase = impressionManager

fun FeedContext.getImpressionGroup(): ImpressionGroup = impressionGroup
