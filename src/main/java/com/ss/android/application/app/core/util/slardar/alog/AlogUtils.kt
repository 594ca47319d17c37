/*
 * Sets ALog's level through ALog.a, either directly or from the stored preference.
 */
package com.ss.android.application.app.core.util.slardar.alog

import com.ss.android.agilelogger.ALog

fun setLogLevelWarn() = setLogLevelInternal(5)

/**
 * Applies the stored level only when it is between 2 and 6 and returns whether it did; the default
 * 5 is applied, while a stored 7 changes nothing and returns false.
 */
fun applyStoredLogLevel(): Boolean = dispatchLogLevel(AlogPrefs.SETTINGS.getLogLevel()) { setLogLevel(it) }

fun setLogLevel(logLevel: Int) = setLogLevelInternal(logLevel)

private fun setLogLevelInternal(logLevel: Int) {
    ALog.a(logLevel)
}

// 级别在 2~6 之间时执行 doAction 并返回 true
internal fun dispatchLogLevel(value: Int, doAction: (Int) -> Unit): Boolean {
    when (value) {
        2,
        3,
        4,
        5,
        6 -> {
            doAction(value)
            return true
        }
    }
    return false
}
