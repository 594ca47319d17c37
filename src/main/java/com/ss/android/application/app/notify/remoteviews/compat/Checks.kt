package com.ss.android.application.app.notify.remoteviews.compat

import android.os.Build

/**
 * Whether the system draws the notification's background behind custom views (Android 5.0 on);
 * before that the layouts set their own.
 */
object Checks {
    @JvmStatic
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
