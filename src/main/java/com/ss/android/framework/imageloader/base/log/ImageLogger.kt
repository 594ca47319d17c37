package com.ss.android.framework.imageloader.base.log

import android.util.Log

/**
 * The image loader's log lines: "<method>: <message>" under the part's tag.
 */
object ImageLogger {
    @JvmStatic
    fun info(tag: String, method: String, message: String) {
        Log.i(tag, "$method: $message")
    }

    @JvmStatic
    fun debug(tag: String, method: String, message: String) {
        Log.d(tag, "$method: $message")
    }

    @JvmStatic
    fun error(tag: String, method: String, message: String, e: Throwable?) {
        Log.e(tag, "$method: $message", e)
    }
}
