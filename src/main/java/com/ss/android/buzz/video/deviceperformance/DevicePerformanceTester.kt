/*
 * Runs a device performance test, one at a time, through PerformanceTestEngine and logs how long
 * it ran and whether it finished. startTest first checks its guards: a test already running, the
 * config being disabled, and the run-count limit tracked against a hash of the config kept in
 * PlayerSettings. It then configures the engine, attaches a log listener and a cache trimmer, and
 * starts it. forceQuit logs the outcome, stops an unfinished engine and drops the reference.
 * testRunning, startTime and tester are shared state across these calls.
 */
package com.ss.android.buzz.video.deviceperformance

import android.widget.Toast
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.video.facade.service.config.DevicePerformanceOption
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.social.CacheDirs
import com.ss.android.common.log.EventLogger
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.kit.file.FileUtils
import com.ss.deviceperformance.core.PerformanceTestEngine
import org.json.JSONObject

object DevicePerformanceTester {
    /**
     * Set to true only in startTest and reset only in forceQuit. Once started, further startTest
     * calls return early until forceQuit runs.
     */
    private var testRunning = false

    /**
     * Stays at -1 until the first start. forceQuit's duration is measured from this value.
     */
    private var startTime = -1L

    private var tester : PerformanceTestEngine? = null

    /**
     * Lazy, so it is resolved once per process. A non-empty videoService.sourceUrl is used as-is.
     * Otherwise the path is "<cache dir>/deviceperformance", taken from getCacheDirEnsured when
     * storage permission is granted and from getCacheDirOrDefault when it is not, and that path is
     * also written to videoService.title.
     */
    private val cacheDir by lazy {
        if (videoService.sourceUrl.isNotEmpty()) videoService.sourceUrl
        else {
            val cacheDir = if (CacheDirs.hasStoragePermission(BaseApplication.getInst())) {
                CacheDirs.getCacheDirEnsured(BaseApplication.getInst(), true)
                    .absolutePath.plus("/deviceperformance")
            } else {
                CacheDirs.getCacheDirOrDefault(BaseApplication.getInst(), true)
                    .absolutePath.plus("/deviceperformance")
            }
            videoService.title = cacheDir
            cacheDir
        }
    }

    private val videoService by lazy { ServiceFactory.getService(PlayerSettings::class.java) }

    fun clearCache() {
        FileUtils.deleteDirectory(cacheDir)
    }

    /**
     * testRunning is reset even when no tester exists. success is 1 only if the engine reports it
     * has finished.
     */
    fun forceQuit() {
        testRunning = false
        tester?.let {
            val duration = System.currentTimeMillis() - startTime
            EventLogger.logEvent("rd_performance_test_force_quit", JSONObject().apply {
                put("duration", duration)
                put("success", if (it.isFinished()) 1 else 0)
            })
            if (!it.isFinished()) it.stop()
            if (GlobalState.isDebug) ToastUtils.show(if (it.isFinished()) "Test Success!" else "Test Failed!", Toast.LENGTH_SHORT)
            tester = null
        }
    }

    /**
     * Also refuses to start while an earlier tester still exists and has not finished.
     */
    fun startTest() {
        if (testRunning) return
        tester?.let { if (!it.isFinished()) return }

        val config = videoService.qualityInfo
        if (!config.isEnabled()) return

        // 判断测试配置是否改动
        val hashCode = computeConfigHash(config)
        // A changed config hash calls setPosition(0) and setVolume(hashCode) and then runs. An
        // unchanged hash with videoService.width at or above getMaxTestTimes() clears the cache
        // and skips the test.
        if (hashCode != videoService.height) {
            videoService.setPosition(0)
            videoService.setVolume(hashCode)
        } else if (videoService.width >= config.getMaxTestTimes()) {
            clearCache()
            return
        }

        testRunning = true
        startTime = System.currentTimeMillis()

        if (GlobalState.isDebug) ToastUtils.show("Start Test!", Toast.LENGTH_SHORT)

        // Boolean config flags are passed to the engine as 0/1 through toInt.
        tester = PerformanceTestEngine(BaseApplication.getInst())
        tester?.apply {
            setIntOption(1, 1)
            setIntOption(4, config.isNetworkEnabled().toInt())
            setIntOption(5, config.isHeartEnabled().toInt())
            setIntOption(100, config.getHeartMax())
            setStringOption(200, cacheDir)
            setStringOption(201, "https://media.example/perf/avc_240p.mp4")
            setStringOption(203, "https://media.example/perf/avc_480p.mp4")
            setStringOption(221, "https://media.example/perf/hevc_240p.mp4")
            setStringOption(223, "https://media.example/perf/hevc_480p.mp4")
            setIntOption(300, 0)
            // The listener receives this run's startTime, so each log it uploads reports time
            // elapsed since this start.
            getLogManager()?.addListener(PerformanceLogCallback(startTime))
            setCallback(DevicePerformanceCacheTrimmer())
            // prepare() is called after every option, the listener and the callback are set, and
            // execute follows it.
            prepare()
            execute(1)
        }
    }

    /**
     * Example: heartMax=10, network on, heart off gives 31*1+10=41, then 31*41+1=1272, then
     * 31*1272+0=39432. Large heartMax values wrap on Int overflow.
     */
    private fun computeConfigHash(config: DevicePerformanceOption): Int {
        var result = 1
        result = 31 * result + config.getHeartMax()
        result = 31 * result + config.isNetworkEnabled().toInt()
        result = 31 * result + config.isHeartEnabled().toInt()
        return result
    }

    private fun Boolean.toInt() = if (this) 1 else 0
}
