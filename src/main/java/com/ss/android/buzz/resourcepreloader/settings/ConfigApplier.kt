/*
 * Settings edit task that writes the server's resource preload config into
 * PreloadResourceSPModel.config; a null config leaves the stored value unchanged.
 */
package com.ss.android.buzz.resourcepreloader.settings

import com.ss.android.application.app.core.AppSettings
import com.ss.android.framework.settings.SettingsModel

class ConfigApplier(private val setting: AppSettings) : SettingsModel.EditTask {
    override fun run(record: SettingsModel.Editor) {
        setting.resourcePreloadConfig?.let {
            PreloadResourceSPModel.config.set(it, record)
        }
    }
}
