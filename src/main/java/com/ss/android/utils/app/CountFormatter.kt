package com.ss.android.utils.app

import android.content.Context

/**
 * The profile page's name for AppViewUtils.formatCount.
 */
object CountFormatter {
    @JvmStatic
    fun format(context: Context?, count: Long): String = AppViewUtils.formatCount(context, count)
}
