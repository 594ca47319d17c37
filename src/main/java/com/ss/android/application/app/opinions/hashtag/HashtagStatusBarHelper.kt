package com.ss.android.application.app.opinions.hashtag

import android.app.Activity
import android.graphics.Color

/**
 * The hashtag page's status bar: white, as opaque as the head is collapsed (alpha 0..255).
 */
object HashtagStatusBarHelper {
    fun setStatusBarAlpha(activity: Activity, alpha: Int) {
        activity.window.statusBarColor = Color.argb(alpha.coerceIn(0, 255), 255, 255, 255)
    }
}
