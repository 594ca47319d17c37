/*
 * Stores media settings in the "MediaConfigSP" preferences: a last-update timestamp and a cached
 * MediaConfigData object, read and written through loadMediaConfig and saveMediaConfig.
 */
package com.ss.android.buzz.mediaconfig

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.mediaconfig.model.MediaConfigData
import com.ss.android.framework.settings.SettingsModel

object MediaConfigPrefs : SettingsModel() {
    /**
     * Holds 0 when nothing has been stored yet.
     */
    val lastTimeUpdate = LongItem("last_time_update_media_config", 0L)

    val mediaConfigData = CachedSettingItem(
        "media_config_data",
        MediaConfigData(),
        object : TypeTokenFactory {
            override fun getTypeToken(): TypeToken<MediaConfigData> {
                // The anonymous subclass keeps the full MediaConfigData type at runtime, so Gson
                // can rebuild it despite erasure.
                return object : TypeToken<MediaConfigData>(){}
            }
        }
    )

    override fun getPrefName() = "MediaConfigSP"

    override fun onMigrate(version: Int) {
    }

    override fun getMigrationVersion(): Int {
        return 0
    }

    fun loadMediaConfig(): MediaConfigData = mediaConfigData.value
    fun saveMediaConfig(configData: MediaConfigData){
        this.mediaConfigData.value = configData
    }


}
