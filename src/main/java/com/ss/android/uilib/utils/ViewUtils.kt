package com.ss.android.uilib.utils

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Window helpers for pages: Android O refuses a translucent page that fixes its orientation, so
 * such a page lets its orientation go before it is created.
 */
object ViewUtils {
    @JvmStatic
    fun isTranslucent(activity: Activity): Boolean {
        val attrs = activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
        try {
            return attrs.getBoolean(0, false)
        } finally {
            attrs.recycle()
        }
    }

    @JvmStatic
    fun fixOrientation(activity: Activity) {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            (field.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: ReflectiveOperationException) {
            // the orientation stays as the manifest sets it
        }
    }
}
