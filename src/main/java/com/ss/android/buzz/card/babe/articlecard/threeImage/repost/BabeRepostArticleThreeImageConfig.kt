package com.ss.android.buzz.card.babe.articlecard.threeImage.repost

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
 * The three-image repost card's config, in the argument order its callers pass; FeedCardConfig
 * takes lifecycleOwner and recycleViewItemStateOwner before actionBarStyle.
 */
class BabeRepostArticleThreeImageConfig(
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
