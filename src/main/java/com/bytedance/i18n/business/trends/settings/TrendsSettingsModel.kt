/*
 * Keeps the trends PK post text in a named settings model, filled asynchronously from AppSettings
 * by queuing an edit task.
 */
package com.bytedance.i18n.business.trends.settings

import com.ss.android.application.app.core.AppSettings
import com.ss.android.framework.settings.SettingsModel

object TrendsSettingsModel : SettingsModel() {
    /**
     * Reads return this default text until a value has been saved.
     */
    val pkPostType = StringItem("spicy_trends_pkpost", "Post my opinion")

    /**
     * The version stays at 0 and onUpgrade does nothing.
     */
    override fun getVersion(): Int = 0

    override fun getSettingsName(): String = "trends_settings_model"

    override fun onUpgrade(version: Int) = Unit

    fun savePkSettings(setting: AppSettings) {
        saveAsync(PkSaveTask(setting))
    }

    class PkSaveTask(private val setting: AppSettings) : SettingsModel.EditTask {
        override fun run(record: SettingsModel.Editor) {
            // Copies pkShareText into the pkPostType entry of the edit record.
            pkPostType.save(setting.pkShareText, record)
        }
    }
}
