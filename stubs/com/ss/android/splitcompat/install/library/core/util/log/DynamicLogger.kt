// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.splitcompat.install.library.core.util.log

/**
 * Where the split installer's log lines go (see [LogUtil]).
 */
interface DynamicLogger {
    fun logInfo(tag: String, msg: String)

    fun logError(tag: String, msg: String, e: Throwable)

    fun logDebug(tag: String, msg: String)
}
