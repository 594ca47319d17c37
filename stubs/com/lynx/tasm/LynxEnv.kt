/*
 * Stands in for the Lynx renderer's environment (LynxEnv): whether the renderer is loaded, and its
 * debug switches (a = devtool, b = debug, c = redbox). The renderer is the plain stand-in LynxView,
 * so loading it only records the application.
 */
package com.lynx.tasm

import android.app.Application

class LynxEnv private constructor() {
    @Volatile
    var application: Application? = null
        private set
    var devtoolEnabled = false
        private set
    var debugEnabled = false
        private set
    var redBoxEnabled = false
        private set
    val lynxVersion: String = "stand-in"

    fun init(app: Application): Boolean {
        application = app
        return true
    }

    fun isInitialized(): Boolean = application != null

    fun a(enabled: Boolean) {
        devtoolEnabled = enabled
    }

    fun b(enabled: Boolean) {
        debugEnabled = enabled
    }

    fun c(enabled: Boolean) {
        redBoxEnabled = enabled
    }

    companion object {
        private val instance = LynxEnv()

        @JvmStatic
        fun inst(): LynxEnv = instance
    }
}
