package com.ss.android.utils.app

import android.content.Context

object AppUtils {
    /**
     * The name of this process, or the package name when the system does not list it (the main
     * process carries the package name).
     */
    @JvmStatic
    fun getCurProcessName(context: Context): String = AppInfoHelper.getProcessName(context) ?: context.packageName
}
