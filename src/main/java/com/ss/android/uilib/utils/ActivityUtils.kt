package com.ss.android.uilib.utils

import android.app.Activity
import android.view.WindowManager

object ActivityUtils {

    /**
     * Full screen hides the status bar over the activity's window; without an activity nothing
     * changes.
     */
    fun setFullscreenMode(activity: Activity?, fullscreen: Boolean) {
        val window = activity?.window ?: return
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
