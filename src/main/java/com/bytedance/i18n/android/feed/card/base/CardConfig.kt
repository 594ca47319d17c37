package com.bytedance.i18n.android.feed.card.base

import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

/**
 * What every card's sections are built with: the feed's locale, the page showing the card and the
 * list page's extra parameters.
 */
open class CardConfig(
    val locale: Locale,
    val fragment: AbsFragment?,
    extraParams: Map<String, Any?>?
) {
    /** As the sections' configs take them (a null value reads as a missing one). */
    @Suppress("UNCHECKED_CAST")
    val extraParams = extraParams as Map<String, Any>?
}
