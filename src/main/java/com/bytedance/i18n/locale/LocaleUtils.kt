package com.bytedance.i18n.locale

import android.content.Context

object LocaleUtils {
    /**
     * The region ("ID", "KR"...) of the locale the context's resources use; empty when it has none.
     */
    @JvmStatic
    fun getLocale(context: Context): String = context.resources.configuration.locales[0].country
}
