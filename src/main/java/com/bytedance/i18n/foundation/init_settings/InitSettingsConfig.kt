package com.bytedance.i18n.foundation.init_settings

/**
 * Where the settings are fetched from and how often.
 */
interface InitSettingsConfig {
    fun getSettingsUrl(): String

    fun getIntervalMillis(): Long

    fun getRefreshMillis(): Long
}
