package com.ss.android.buzz.config

import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.buzz.setting.IFeedSettings

/**
 * Whether the immersive content text swaps its body and see-more colours (the video config's
 * reverse_dark_rich_span_color).
 */
object ContentColorConfig {
    @JvmStatic
    fun isEnabled(): Boolean =
        SettingsManager.obtain(IFeedSettings::class.java).videoOptimizedConfig?.darkRichSpanColorReversed == true
}
