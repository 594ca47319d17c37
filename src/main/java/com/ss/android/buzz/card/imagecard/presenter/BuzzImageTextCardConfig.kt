/*
 * Holds one image-text card's settings and passes all of them unchanged to FeedCardConfig. The
 * presenter casts its config to this type to read the fragment, category, detail mode, feed
 * context and item state owner.
 */
package com.ss.android.buzz.card.imagecard.presenter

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
 * The arguments are not forwarded in the order they are declared: actionBarStyle and fragment are
 * passed in different positions, so any change must follow the base signature.
 */
class BuzzImageTextCardConfig(
  locale: Locale,
  sharePagePosition: DetailActionParams,
  actionBarPosition: BuzzActionBarPosition,
  isDetailMode: Boolean,
  category: String,
  actionBarStyle: BuzzActionBarStyle,
  lifecycleOwner: LifecycleOwner,
  recycleViewItemStateOwner: ItemStateObserverRegistry,
  fragment: AbsFragment?,
  payloadBundle: Map<String, Any>?,
  feedContext: FeedContext
) :
  FeedCardConfig(
    locale,
    sharePagePosition,
    actionBarPosition,
    isDetailMode,
    category,
    lifecycleOwner,
    recycleViewItemStateOwner,
    actionBarStyle,
    payloadBundle,
    fragment,
    feedContext
  )
