package com.ss.android.application.app.core.util.slardar.alog

import android.util.Log

/**
 * The app's tagged log, written to the Android log.
 */
object ALog2 {
    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
