/*
 * Answers whether this is a debug build, as DebugConfig reports.
 */
package com.ss.android.common

import com.ss.android.application.app.core.DebugConfig

/**
 * Debug-build checks.
 */
object Checks {
    @JvmStatic
    fun isDebug(): Boolean = DebugConfig.isDebug()
}
