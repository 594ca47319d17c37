/*
 * Carries text-card settings into FeedCardConfig; BuzzTextCardPresenter casts its config to this
 * type to read the fragment, category, profile flag, item state owner and feedContext.
 */
package com.ss.android.buzz.card.textcard.presenter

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
 * The superclass call reorders arguments (actionBarStyle after recycleViewItemStateOwner, fragment
 * after map), so edits must follow FeedCardConfig's parameter order.
 */
class TextCardPresenterConfig(
    locale: Locale,
    sharePagePosition: DetailActionParams,
    actionBarPosition: BuzzActionBarPosition,
    isProfilePage: Boolean,
    category: String,
    actionBarStyle: BuzzActionBarStyle,
    lifecycleOwner: LifecycleOwner,
    recycleViewItemStateOwner: ItemStateObserverRegistry,
    fragment: AbsFragment?,
    map: Map<String, Any>?,
    feedContext: FeedContext
) : FeedCardConfig(
    locale,
    sharePagePosition,
    actionBarPosition,
    isProfilePage,
    category,
    lifecycleOwner,
    recycleViewItemStateOwner,
    actionBarStyle,
    map,
    fragment,
    feedContext
)
