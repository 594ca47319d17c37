package com.ss.android.checks

import android.os.Looper
import com.ss.android.application.app.core.DebugConfig

/**
 * Debug-build assertions.
 */
object Checks {
    /**
     * In a debug build, fails when called off the main thread; release builds go on.
     */
    @JvmStatic
    fun check() {
        if (DebugConfig.isDebug() && Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("expected the main thread, was " + Thread.currentThread().name)
        }
    }
}
