package com.ss.android.buzz.replay

import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.JsonUtil
import com.bytedance.news.common.settings.internal.LocalCache

/**
 * The replay switches from the app settings the server sent last.
 */
object ReplaySettings {
    private const val KEY_HIDE_COVER_ON_REPLAY = "video_replay_hide_cover"

    /**
     * A replayed video starts without its cover; off until the server turns it on.
     */
    fun isHideCoverOnReplay(): Boolean {
        val appSettings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")?.appSettings
            ?: return false
        return JsonUtil.optBoolean(appSettings, KEY_HIDE_COVER_ON_REPLAY)
    }
}
