package com.ss.android.buzz.card.podcastcard

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

/**
 * The podcast card's config: the feed card config its sections' configs are made from
 * (PodCastCardFactory) and whose extras a tap hands the detail page.
 */
class PodCastCardConfig(
    locale: Locale,
    sharePagePosition: DetailActionParams,
    actionBarPosition: BuzzActionBarPosition,
    showAction: Boolean,
    category: String,
    actionBarStyle: BuzzActionBarStyle,
    lifecycleOwner: LifecycleOwner,
    recycleViewItemStateOwner: ItemStateObserverRegistry,
    fragment: AbsFragment?,
    listFragmentParams: Map<String, Any?>?,
    feedContext: FeedContext
) : FeedCardConfig(locale, sharePagePosition, actionBarPosition, showAction, category, lifecycleOwner, recycleViewItemStateOwner, actionBarStyle, listFragmentParams, fragment, feedContext)
