package com.ss.android.uilib.utils

import android.app.Activity
import android.view.WindowManager

/**
 * Shows or hides the status bar of a page's window.
 */
object ScreenModeUtils {
    @JvmStatic
    fun setFullScreen(activity: Activity?, fullScreen: Boolean) {
        val window = activity?.window ?: return
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
