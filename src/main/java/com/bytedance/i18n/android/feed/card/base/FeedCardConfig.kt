package com.bytedance.i18n.android.feed.card.base

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

/**
 * A feed card's config: where its share and action bar events come from, whether it shows its
 * actions, its category, the owners whose lifecycle and item states it follows, its action bar
 * style and the feed it is shown in.
 */
open class FeedCardConfig(
    locale: Locale,
    val sharePosition: DetailActionParams,
    val actionBarPosition: BuzzActionBarPosition,
    val showAction: Boolean,
    val category: String,
    val lifecycleOwner: LifecycleOwner,
    val itemStateOwner: ItemStateObserverRegistry,
    val actionBarStyle: BuzzActionBarStyle,
    extraParams: Map<String, Any?>?,
    fragment: AbsFragment?,
    val feedContext: FeedContext
) : CardConfig(locale, fragment, extraParams)
