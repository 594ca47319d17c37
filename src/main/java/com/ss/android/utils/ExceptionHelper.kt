package com.ss.android.utils

import android.util.Log
import com.ss.android.framework.statistic.ErrorReporter

/**
 * Surfaces an exception the app caught and went on from: logged and reported.
 */
object ExceptionHelper {
    @JvmStatic
    fun onException(e: Throwable) {
        Log.e("ExceptionHelper", "caught", e)
        ErrorReporter.reportException(e)
    }
}
