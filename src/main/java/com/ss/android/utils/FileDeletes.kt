package com.ss.android.utils

import android.content.Context
import java.io.File

/**
 * Deletes this file (a directory with its content); false when something stayed. A file under the
 * app's own directories or elsewhere is treated alike; context names the app whose file it is.
 */
fun File.deleteFile(context: Context): Boolean {
    if (!exists()) return true
    return try {
        deleteRecursively()
    } catch (e: SecurityException) {
        ErrorReporter.report(e)
        false
    }
}
