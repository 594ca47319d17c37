/*
 * Holds one shared AlogPrefModel and an AlogSettings facade whose getters read through it. The
 * model stores a log level (default 5) and a public-path flag (default 2) under "alog_pref_model".
 */
package com.ss.android.application.app.core.util.slardar.alog

import com.ss.android.framework.settings.SettingsModel

object AlogPrefs {
    val SETTINGS = AlogSettings()

    private val prefModel: AlogSettings.AlogPrefModel = AlogSettings.AlogPrefModel()

    fun getPrefModel(): AlogSettings.AlogPrefModel = prefModel

    class AlogSettings {

        fun getPrefs(): AlogPrefModel = getPrefModel()

        fun getLogLevel(): Int = getPrefs().getLogLevelPref().value!!

        /**
         * Only a stored 1 means true, so the default of 2 reads as false.
         */
        fun isUsePublicPath(): Boolean = getPrefs().getUsePublicPathPref().value == 1

        class AlogPrefModel : SettingsModel() {
            private val logLevelPref = IntPreference("key_log_level", 5)
            private val usePublicPathPref = IntPreference("key_use_public_path", 2)

            fun getLogLevelPref() = logLevelPref
            fun getUsePublicPathPref() = usePublicPathPref

            override fun getPrefName() = "alog_pref_model"

            override fun onMigrate(version: Int) {
            }

            override fun getMigrationVersion() = 1
        }

    }
}
