package com.bytedance.i18n.search.settings

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppSettings
import com.ss.android.buzz.setting.NotificationSettings
import com.ss.android.framework.settings.SettingsModel

object SearchSettingsModel : SettingsModel() {

    /**
     * Writes the new config through the record handed to the task by update.
     */
    private class ConfigUpdater(private val setting: AppSettings) :
            SettingsModel.RecordTask {
        override fun run(record: SettingsModel.BuzzRecord) {
            settingsHolder.setValue(setting.searchEntranceConfig, record)
        }
    }

    fun updateSearchSettings(setting: AppSettings) {
        update(ConfigUpdater(setting))
    }

    /**
     * Stored under "search_entrance_config", with a fresh NotificationSettings as the default.
     */
    private val SETTINGS = CachedSettingItem(
            "search_entrance_config",
            NotificationSettings(),
            object : SettingsModel.TypeTokenFactory {
                override fun createTypeToken(): TypeToken<NotificationSettings> {
                    // The anonymous subclass keeps the generic type available at runtime for Gson.
                    return object : TypeToken<NotificationSettings>() {

                    }
                }
            })

    val settingsHolder
        get() = SearchSettingsModel.SETTINGS

    /**
     * With version 0 and an empty onUpgrade, no migration is performed.
     */
    override fun getVersion(): Int = 0
    override fun getName(): String = "search_settings_model"
    override fun onUpgrade(version: Int) = Unit
}
