/*
 * Keeps one config string in private preferences and reads it back; without an application
 * context, reads return an empty string and saves do nothing.
 */
package com.bytedance.i18n.calloflayer.extensions.config

import android.content.Context
import com.bytedance.i18n.calloflayer.core.ApplicationHolder

object LocalConfigStore {

    fun getLocalConfig(): String {
        return ApplicationHolder.context
            ?.getSharedPreferences("local_layer_config", Context.MODE_PRIVATE)
            ?.getString("config", "")
            .orEmpty()
    }

    /**
     * Saving replaces any earlier config, and apply updates the preferences in memory at once
     * while writing to disk in the background.
     */
    fun saveLocalConfig(response: String) {
        ApplicationHolder.context
            ?.getSharedPreferences("local_layer_config", Context.MODE_PRIVATE)
            ?.edit()
            ?.apply { putString("config", response) }
            ?.apply()
    }
}
