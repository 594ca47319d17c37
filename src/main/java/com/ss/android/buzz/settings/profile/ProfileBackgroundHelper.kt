/*
 * Picks the drawable used as the profile background from the app id and a profile setting.
 */
package com.ss.android.buzz.settings.profile

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.settings.core.locator.SettingsLocator
import com.ss.android.buzz.settings.IProfileSettings
import com.ss.android.settings.AppSettings
import id.co.quavinia.R

/**
 * Buzz personal center backgrounds
 */
object ProfileBackgroundHelper {
    fun getBackgroundResId(): Int {
        // R.drawable.ajr is returned only when appId is not "1124" and buzzProfileBackgroundType
        // equals 1. Every other case, including app id "1124" whatever the setting, gives
        // R.drawable.ajq.
        return when {
            ServiceFactory.get(AppSettings::class.java).appId == "1124" -> {
                R.drawable.ajq
            }
            (SettingsLocator.get(IProfileSettings::class).buzzProfileBackgroundType) == 1 -> {
                R.drawable.ajr
            }
            else -> {
                R.drawable.ajq
            }
        }
    }
}
