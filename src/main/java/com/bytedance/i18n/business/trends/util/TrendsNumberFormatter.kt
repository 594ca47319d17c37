package com.bytedance.i18n.business.trends.util

import com.ss.android.utils.app.AppViewUtils

/**
 * A trend's heat as the trends rows show it: the app's short count form (999, 1.2K, 3.4M).
 */
object TrendsNumberFormatter {
    @JvmStatic
    fun format(heat: Long): String = AppViewUtils.formatCount(null, heat)
}
