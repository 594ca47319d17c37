package com.ss.android.logging

import android.util.Log
import com.ss.android.application.app.core.DebugConfig

/**
 * The app's debug trace: in a debug build, logs where it is called from.
 */
object BLogger {
    private const val TAG = "BLogger"

    @JvmStatic
    fun d() {
        if (DebugConfig.isDebug()) {
            val caller = Throwable().stackTrace.getOrNull(1)
            Log.d(TAG, caller?.toString() ?: "")
        }
    }
}
