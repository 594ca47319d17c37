/*
 * Starts alog crash reporting through c_2.a for a named scene. By default it covers the last 18000
 * seconds (five hours) up to now, with timestamps in seconds.
 */
package com.ss.android.application.app.feedback

import com.bytedance.apm.a.d
import com.bytedance.apm.c_2
import com.ss.android.agilelogger.ALog

/** 反馈页相关的 Alog/APM 上报。 */
object FeedbackLogReporter {
    /**
     * 上报 Alog，支持自定义时间窗口与 observer。
     */
    fun reportCrashWithAlog(
        scene: String,
        alogFilesDir: String = ALog.sConfig.logDirPath,
        startTs: Long = System.currentTimeMillis() / 1000 - 18000,
        endTs: Long = System.currentTimeMillis() / 1000,
        aLogCrashObserver: d = defaultObserver
    ) {
        c_2.a(alogFilesDir, startTs, endTs, scene, aLogCrashObserver)
    }

    fun reportScene(scene: String) {
        reportCrashWithAlog(scene)
    }

    /**
     * Calls ALog.c() and ALog.e(), then blocks the calling thread for one second; any exception is
     * swallowed.
     */
    private val defaultObserver = object : d {
        override fun a() {
            try {
                ALog.c()
                ALog.e()
                Thread.sleep(1000)
            } catch (ignored: Exception) {
            }
        }
    }
}
