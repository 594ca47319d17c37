/*
 * Configures repost cards with no members of its own: each constructor argument is passed straight
 * to FeedCardConfig. The call reorders two pairs, placing actionBarStyle after
 * recycleViewItemStateOwner and extras before fragment, so the positional order of this
 * constructor differs from the superclass. Callers can use these parameter names, but must not
 * assume the two orders match.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage.repost

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.android.feed.FeedContext
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

class RepostCardConfig(
    locale: Locale,
    sharePagePosition: DetailActionParams,
    actionBarPosition: BuzzActionBarPosition,
    enableVideoPreLoad: Boolean,
    category: String,
    actionBarStyle: BuzzActionBarStyle,
    lifecycleOwner: LifecycleOwner,
    recycleViewItemStateOwner: ItemStateObserverRegistry,
    fragment: AbsFragment?,
    extras: Map<String, Any>?,
    feedContext: FeedContext
) : FeedCardConfig (
    locale,
    sharePagePosition,
    actionBarPosition,
    enableVideoPreLoad,
    category,
    lifecycleOwner,
    recycleViewItemStateOwner,
    actionBarStyle,
    extras,
    fragment,
    feedContext,
) {
}
