package com.ss.android.framework.setting

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's theme choice: night mode is on when the app set its night mode to "yes".
 */
class ThemeSettings private constructor() {
    val nightModeEnabled: Boolean
        get() = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

    companion object {
        private val instance = ThemeSettings()

        @JvmStatic
        fun getInstance(): ThemeSettings = instance
    }
}
