package com.ss.android.buzz.section.interactionbar.style

import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.android.feed.settings.IFeedSettings

/**
 * The action bar's style, the feed settings' new action bar style ("item_num_5": five items, a taller bar).
 */
object ActionBarStyleConfig {
    @JvmStatic
    fun getStyle(): String? = ServiceLocator.getService(IFeedSettings::class).feedNewActionBarStyle()
}
