package com.ss.android.article.pagenewark.boot.module

import com.bytedance.lego.init.model.InitTask
import com.ss.android.framework.statistic.ErrorReporter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches for crashes in every process. The maker's crash monitor SDK can't be had, so a crash is
 * reported through ErrorReporter, then handed on to the handler that was there before.
 */
class CrashMonitorHelperInitAction : InitTask() {
    override fun run() {
        if (!installed.compareAndSet(false, true)) {
            return
        }
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            ErrorReporter.report(throwable)
            // With no handler before it (a plain JVM) the crash is printed, as the JVM prints it.
            previous?.uncaughtException(thread, throwable) ?: run {
                System.err.print("Exception in thread \"${thread.name}\" ")
                throwable.printStackTrace()
            }
        }
    }

    companion object {
        private val installed = AtomicBoolean(false)
    }
}
