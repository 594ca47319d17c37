/*
 * Carries the settings a text poll card is built with and hands every one of them to
 * FeedCardConfig unchanged, adding no fields or methods of its own. The presenter casts its config
 * to this type and reads the category, container fragment, feed context and hide-self-follow flag
 * from it, so those getters come from the base class.
 */
package com.ss.android.buzz.card.textpollcard.presenter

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
 * The constructor's parameter order differs from the base call: actionBarStyle moves after
 * recycleViewItemStateOwner, and outExtra moves before containerFragment.
 */
class TextPollCardConfig(
    locale: Locale,
    sharePagePosition: DetailActionParams,
    actionBarPosition: BuzzActionBarPosition,
    isCompact: Boolean,
    category: String,
    actionBarStyle: BuzzActionBarStyle,
    lifecycleOwner: LifecycleOwner,
    recycleViewItemStateOwner: ItemStateObserverRegistry,
    containerFragment: AbsFragment?,
    outExtra: Map<String, Any?>?,
    feedContext: FeedContext
) : FeedCardConfig(
    locale,
    sharePagePosition,
    actionBarPosition,
    isCompact,
    category,
    lifecycleOwner,
    recycleViewItemStateOwner,
    actionBarStyle,
    outExtra,
    containerFragment,
    feedContext
)
