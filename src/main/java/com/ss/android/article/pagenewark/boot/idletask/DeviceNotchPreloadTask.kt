package com.ss.android.article.pagenewark.boot.idletask

import android.content.Context
import android.os.Build
import android.view.WindowManager
import com.bytedance.lego.init.model.InitTask
import com.ss.android.framework.AppInit

/**
 * Reads the screen's notch (display cutout) once the app is idle and keeps it in the "notch_info"
 * preferences: whether there is one and the height it takes from the top.
 */
class DeviceNotchPreloadTask : InitTask() {
    override fun run() {
        val context = AppInit.appContext
        var top = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            top = windowManager?.defaultDisplay?.cutout?.safeInsetTop ?: 0
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_HAS_NOTCH, top > 0)
            .putInt(KEY_NOTCH_HEIGHT, top)
            .apply()
    }

    companion object {
        const val PREFS_NAME = "notch_info"
        const val KEY_HAS_NOTCH = "has_notch"
        const val KEY_NOTCH_HEIGHT = "notch_height"
    }
}
