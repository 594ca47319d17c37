/*
 * Appends text to a file in a monitor directory, creating the directory and the file first if they
 * are absent. Any failure is shown to the user as a long toast instead of being thrown to the
 * caller.
 */
package com.ss.android.buzz.feed.analyse

import android.content.Context
import android.widget.Toast
import com.ss.android.uilib.toast.ToastUtils
import java.io.File
import java.io.RandomAccessFile

object FeedMonitor {
    private fun ensureDirectory(directory: String) {
        // mkdir creates only the last path segment, so the parent of the directory must already
        // exist.
        File(directory).takeUnless { it.exists() }?.mkdir()
    }

    private fun createFile(directory: String, fileName: String): File {
        ensureDirectory(directory)
        val file = File(directory, fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    fun appendContent(content: String, filePath: String, fileName: String) {
        try {
            createFile(filePath, fileName)
            val file = File(filePath, fileName)
            // The "rwd" mode writes file content through to the storage device on each write.
            val randomFile = RandomAccessFile(file, "rwd")
            try {
                // Seeking to the current length turns every write into an append after the
                // existing content.
                randomFile.seek(file.length())
                randomFile.write(content.toByteArray())
            } finally {
                randomFile.close()
            }
        } catch (e: Exception) {
            // Any exception from creating, opening or writing the file is swallowed here, and its
            // text is shown as the toast.
            ToastUtils.showToast(e.toString(), Toast.LENGTH_LONG)
        }
    }

    fun getMonitorDirectory(context: Context): String = "sdcard/feed_monitor"
}
