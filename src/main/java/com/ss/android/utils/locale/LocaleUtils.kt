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
}
