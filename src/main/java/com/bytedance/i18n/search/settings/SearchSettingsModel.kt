/*
 * Holds the search entrance config as a cached settings item and lets callers replace it with the
 * one from a fresh AppSettings through an edit task.
 */
package com.bytedance.i18n.search.settings

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppSettings
import com.ss.android.buzz.setting.NotificationSettings
import com.ss.android.framework.settings.SettingsModel

object SearchSettingsModel : SettingsModel() {

    /**
     * Writes the new config through the editor handed to the task by edit.
     */
    private class ConfigUpdater(private val setting: AppSettings) :
            SettingsModel.EditTask {
        override fun run(record: SettingsModel.Editor) {
            settingsHolder.setValue(setting.searchEntranceConfig, record)
        }
    }

    fun updateSearchSettings(setting: AppSettings) {
        edit(ConfigUpdater(setting))
    }

    /**
     * Stored under the key search_entrance_config with an empty NotificationSettings as default;
     * the anonymous TypeToken subclass keeps the generic type for Gson.
     */
    private val SETTINGS = CachedSettingItem(
            "search_entrance_config",
            NotificationSettings(),
            object : SettingsModel.TypeTokenFactory {
                override fun create(): TypeToken<NotificationSettings> {
                    return object : TypeToken<NotificationSettings>() {

                    }
                }
            })

    val settingsHolder
        get() = SearchSettingsModel.SETTINGS

    /**
     * Version stays 0 and onUpgrade does nothing, so no stored value is migrated here.
     */
    override fun getVersion(): Int = 0
    override fun getName(): String = "search_settings_model"
    override fun onUpgrade(version: Int) = Unit
}
