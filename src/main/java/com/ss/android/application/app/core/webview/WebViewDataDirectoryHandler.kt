/*
 * Acts on a toggle on Android P and above, and does nothing below P. Enabling checks WebView's
 * webview_data.lock in the app data directory; if the lock cannot be taken, it deletes and
 * recreates the file and sends an RdWebViewFix event. Disabling sets WebView's data directory
 * suffix to the current process name. Failures are reported through ErrorReporter or the event
 * instead of being thrown.
 */
package com.ss.android.application.app.core.webview

import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.bytedance.i18n.business.framework.legacy.service.toggle.ToggleHandler
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.utils.ProcessUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

object WebViewDataDirectoryHandler : ToggleHandler {
    /**
     * Reports a null or empty process name separately.
     */
    private fun checkProcessName(processName: String?) {
        if (processName.isNullOrEmpty()) {
            ErrorReporter.reportException(Exception("process name is null or empty"))
        }
    }

    /**
     * 按进程名设置 WebView data 目录后缀（Android P 及以上）。
     */
    private fun setWebViewDataDirectorySuffix(context: Context) {
        // A null or empty name is reported here; a null one then fails the call, an empty one is
        // still passed to setDataDirectorySuffix, and any exception is reported below.
        val processName = ProcessUtils.getProcessName()
        checkProcessName(processName)
        try {
            WebView.setDataDirectorySuffix(processName!!)
        } catch (e: Exception) {
            ErrorReporter.reportException(Exception("process name is $processName", e))
        }
    }

    // 锁被占用或加锁异常时，删除并重建 webview_data.lock
    private fun handleWebViewLock(context: Context) {
        // The path is the app data dir plus app_webview/webview_data.lock; when that file is
        // absent there is nothing to repair.
        val webViewDataDir = context.dataDir.absolutePath + "/app_webview/webview_data.lock"
        val webviewLockFile = File(webViewDataDir)

        if (!webviewLockFile.exists()) {
            return
        }

        var raf: RandomAccessFile? = null
        try {
            raf = RandomAccessFile(webviewLockFile, "rw")
            // tryLock returns null when another process holds the lock and throws if this process
            // already holds an overlapping one; a non-null lock means the file is free, so it is
            // released at once.
            val rw = raf.channel.tryLock()
            if (rw != null) {
                rw.close()
            } else {
                val deleted = webviewLockFile.delete()
                val isCreateNew = createLockFileIfNeeded(webviewLockFile, deleted)
                send(BuzzEvents.RdWebViewFix("web_view.lock locked, need delete:$deleted isCreateNew:$isCreateNew"), BaseApplication.instance)
            }
        } catch (e: Exception) {
            // Any failure while opening or locking gets the same delete-and-recreate handling, and
            // the exception text goes into the event.
            var deleted = false
            if (webviewLockFile.exists()) {
                deleted = webviewLockFile.delete()
            }
            val isCreateNew = createLockFileIfNeeded(webviewLockFile, deleted)
            send(BuzzEvents.RdWebViewFix("exception is $e,web_view.lock locked, need delete:$deleted isCreateNew:$isCreateNew"), BaseApplication.instance)
        } finally {
            // Closing the file also closes its channel; errors on close are ignored.
            runCatching { raf?.close() }
        }
    }

    /**
     * Returns true only when the lock file was deleted, is now absent and createNewFile made a new
     * one; an IOException counts as false.
     */
    private fun createLockFileIfNeeded(file: File, lockFileDeleted: Boolean): Boolean {
        var isCreateNew = false
        if (lockFileDeleted && !file.exists()) {
            isCreateNew = try {
                file.createNewFile()
            } catch (e: IOException) {
                false
            }
        }
        return isCreateNew
    }

    override fun toggle(enable: Boolean, context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (enable) {
                handleWebViewLock(context)
            } else {
                setWebViewDataDirectorySuffix(context)
            }
        }
    }
}
