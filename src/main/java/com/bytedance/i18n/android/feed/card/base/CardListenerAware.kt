package com.bytedance.i18n.android.feed.card.base

import com.ss.android.buzz.feed.framework.FeedListView

/**
 * Handed the feed's item listener when it is registered with the feed's adapter.
 */
interface CardListenerAware {
    var cardListener: FeedListView.ItemBinder?
}
