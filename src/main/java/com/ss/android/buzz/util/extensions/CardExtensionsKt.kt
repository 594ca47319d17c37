package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.FeedListView
import com.bytedance.i18n.android.feed.engine.model.FeedCard

/**
 * Returns the first FeedCard whose groupId matches, or null when none does.
 */
fun FeedListView.findCardByGroupID(groupId: Long): FeedCard? {
  return this.items.find { it is FeedCard && it.groupId == groupId } as? FeedCard
}

/**
 * [findCardByGroupID] under the name the profile's saved feed calls it by.
 */
fun FeedListView.findCardByGroupId(groupId: Long): FeedCard? = findCardByGroupID(groupId)
