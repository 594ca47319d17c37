package com.ss.android.buzz.card.imagecardv2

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
 * The image card's config (the feed card config in the order the feed passes it); detailOption is
 * the extra params the card's detail page gets.
 */
class ImageCardConfig(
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
    locale, sharePagePosition, actionBarPosition, isProfilePage, category, lifecycleOwner,
    recycleViewItemStateOwner, actionBarStyle, map, fragment, feedContext
) {
    val detailOption: Map<String, Any>?
        get() = extraParams
}
