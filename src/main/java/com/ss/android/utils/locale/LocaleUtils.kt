package com.ss.android.utils.locale

import android.content.res.Resources
import android.os.Build
import java.util.Locale

object LocaleUtils {
    /**
     * The device's own locale, whatever UI language the app has applied to its resources.
     */
    @JvmStatic
    fun getSysLocale(): Locale {
        val configuration = Resources.getSystem().configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            configuration.locale
        }
    }

    /**
     * A locale written as Locale.toString() ("en", "in_ID", "zh_TW_#Hant") back into a Locale; an
     * empty one gives the device's locale.
     */
    @JvmStatic
    fun string2Locale(value: String?): Locale {
        if (value.isNullOrEmpty()) return getSysLocale()
        val script = value.substringAfter("_#", "").substringBefore("_")
        val parts = value.substringBefore("_#").split("_")
        val locale = when (parts.size) {
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            else -> Locale(parts[0], parts[1], parts[2])
        }
        return if (script.length == 4 && script.all { it.isLetter() }) {
            Locale.Builder().setLocale(locale).setScript(script).build()
        } else {
            locale
        }
    }
}
