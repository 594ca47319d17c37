package com.ss.android.application.app.core

import android.util.Log

/**
 * Reports that a request failed where it was caught: the log gets the reporting call's stack.
 */
object AppErrorReporter {
    private const val TAG = "AppErrorReporter"

    fun report() {
        Log.w(TAG, "request failed", Throwable("reported here"))
    }
}
