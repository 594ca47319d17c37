// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.splitcompat.install.library.core.util.log

/**
 * The split installer's log. Until a logger is set, lines go to the [fallback] the installer
 * gives (the app's log).
 */
object LogUtil {
    @Volatile
    private var logger: DynamicLogger? = null

    @Volatile
    var fallback: DynamicLogger? = null

    @JvmStatic
    fun setLogger(logger: DynamicLogger) {
        this.logger = logger
    }

    private fun current(): DynamicLogger? = logger ?: fallback

    @JvmStatic
    fun i(tag: String, msg: String) {
        current()?.logInfo(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        current()?.logDebug(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String, e: Throwable) {
        current()?.logError(tag, msg, e)
    }
}
