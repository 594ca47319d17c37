package com.ss.android.framework.module

import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.JsonUtil
import com.bytedance.news.common.settings.internal.LocalCache

/**
 * Whether the event (campaign) module is on: the server's "enable_event_module" switch in the app
 * settings it sent last; off when it sent none.
 */
class EventModuleHelper private constructor() {

    fun isEnabled(): Boolean {
        val settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")?.appSettings
        return settings != null && JsonUtil.optBoolean(settings, "enable_event_module")
    }

    companion object {
        private val instance = EventModuleHelper()

        @JvmStatic
        fun inst(): EventModuleHelper = instance
    }
}
