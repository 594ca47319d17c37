package com.ss.android.application.app.core.util.slardar.alog

import com.bytedance.common.utility.Logger

/**
 * The app's tagged log (the slardar ALog's second facade): each level goes to the app's Logger.
 */
object ALog2 {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Logger.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Logger.i(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        Logger.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        Logger.w(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Logger.e(tag, msg)
    }
}
