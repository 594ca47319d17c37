package com.ss.android.buzz.config

import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.setting.IFeedSettings

/**
 * The immersive player's layout switches, from the server's settings: the newer toolbar layout
 * (the video config's use_new_video_viewer), whether a pause keeps the toolbar up
 * (disable_hide_toolbar_when_pause_click) and whether a single video opens in the media viewer
 * (enable_new_media_viewer).
 */
object ImmersiveConfig {
    private val videoConfig
        get() = SettingsManager.obtain(IFeedSettings::class.java).videoOptimizedConfig

    @JvmStatic
    fun useNewLayout(): Boolean = videoConfig?.useNewVideoViewer == true

    @JvmStatic
    fun isMediaViewerEnabled(): Boolean = BuzzSettings.enableNewMediaViewer.value

    @JvmStatic
    fun keepToolbarWhenPaused(): Boolean = videoConfig?.disableHideToolbarWhenPauseClick == true
}
