package com.ss.android.utils.activity

import android.app.Activity
import android.content.Context
import android.os.Build
import com.ss.android.article.pagenewark.boot.idletask.DeviceNotchPreloadTask

object ActivityUtils {

    /**
     * Reads the screen's notch from a shown activity's window (its display cutout, API 28 and up)
     * into the "notch_info" preferences, which DeviceNotchPreloadTask fills from the display only
     * from API 29. Nothing is written without an activity or before its window has insets.
     */
    fun prepare(activity: Activity?) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        val insets = activity.window?.decorView?.rootWindowInsets ?: return
        val top = insets.displayCutout?.safeInsetTop ?: 0
        activity.applicationContext
            .getSharedPreferences(DeviceNotchPreloadTask.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(DeviceNotchPreloadTask.KEY_HAS_NOTCH, top > 0)
            .putInt(DeviceNotchPreloadTask.KEY_NOTCH_HEIGHT, top)
            .apply()
    }
}
