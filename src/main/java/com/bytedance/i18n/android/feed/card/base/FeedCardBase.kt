package com.bytedance.i18n.android.feed.card.base

import android.view.View

/**
 * Told of each feed item view that attaches to the feed list; the bound ones are told by the
 * card binders (AbsItemViewBinder.attachHolder).
 */
interface FeedCardBase {
    fun onItemAttached(itemView: View)
}
