/*
 * Returns 0 where the system declares no status bar height.
 */
package com.ss.android.uilib.util

import android.content.Context

object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = DimenUtils.getStatusBarHeight(context)
}
