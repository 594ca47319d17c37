package com.ss.android.application.app.core.util.settings.loader

import com.ss.android.framework.setting.LocalSettingManager
import com.ss.android.utils.context.ApplicationHelper

/**
 * Loads the local settings file ("app_setting") into every settings holder registered with
 * LocalSettingManager, with the context ApplicationHelper holds.
 */
object SettingsLoader {
    @JvmStatic
    fun load() {
        val context = ApplicationHelper.getContext() ?: return
        LocalSettingManager.getInstance().resetState(context)
    }
}
