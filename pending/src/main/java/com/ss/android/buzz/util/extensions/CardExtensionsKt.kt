package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.FeedListView
import com.bytedance.i18n.android.feed.engine.card.FeedCard2

/**
 * Returns the first FeedCard2 whose groupId matches, or null when none does.
 */
fun FeedListView<*>.findCardByGroupID(groupId: Long): FeedCard2? {
  return this.items.find { it is FeedCard2 && it.groupId == groupId } as? FeedCard2
}
