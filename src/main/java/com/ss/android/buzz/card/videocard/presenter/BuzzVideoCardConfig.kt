package com.ss.android.buzz.card.videocard.presenter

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
 * A video card's config: a feed card's, with the title that its titled media covers show
 * (videoParams).
 */
open class BuzzVideoCardConfig(
    locale: Locale,
    sharePosition: DetailActionParams,
    actionBarPosition: BuzzActionBarPosition,
    showAction: Boolean,
    category: String,
    lifecycleOwner: LifecycleOwner,
    itemStateOwner: ItemStateObserverRegistry,
    actionBarStyle: BuzzActionBarStyle,
    extraParams: Map<String, Any?>?,
    fragment: AbsFragment?,
    feedContext: FeedContext,
    val videoParams: String? = null
) : FeedCardConfig(
    locale, sharePosition, actionBarPosition, showAction, category, lifecycleOwner, itemStateOwner,
    actionBarStyle, extraParams, fragment, feedContext
)
