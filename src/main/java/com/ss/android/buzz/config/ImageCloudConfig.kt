package com.ss.android.buzz.config

import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.buzz.setting.IFeedSettings

/**
 * The cover images' settings: a video cover shows its placeholder (the picture's colour, else
 * a picked icon) while it loads when the video config's enable_video_cover_placeholder is on.
 */
object ImageCloudConfig {

    @JvmStatic
    fun isPlaceholderEnabled(): Boolean =
        SettingsManager.obtain(IFeedSettings::class.java).videoOptimizedConfig?.enableVideoCoverPlaceHolder == true
}
