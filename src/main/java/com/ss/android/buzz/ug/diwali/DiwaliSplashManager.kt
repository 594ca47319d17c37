/*
 * Shows a festival fireworks animation in configured session windows and keeps its unpacked assets
 * matched to the configured download URL. showBanner compares the session timer's elapsed time
 * with the configured windows. It then either triggers display at once through hideBanner or sets
 * an alarm for the next window start. hideBanner reports the resource state, calls refreshBanner
 * when assets are missing, and otherwise notifies DiwaliListener. refreshBanner clears stale
 * assets and downloads a zip; its callback, installDownloadedFile, unpacks it under the shared
 * lock and stores the URL that isResourceReady checks.
 */
package com.ss.android.buzz.ug.diwali

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.session2.SessionTimer
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.event.send
import com.ss.android.buzz.ug.event.UgEvents.ResourceNotReadyEvent
import com.ss.android.buzz.ug.event.UgEvents.ResourceStateEvent
import com.ss.android.buzz.ug.event.UgEvents.ScheduleEvent
import com.ss.android.buzz.ug.alarmtask.AlarmTasks
import com.ss.android.buzz.ug.download.DownloadLauncher
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.utils.FileUtils2
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(DiwaliBannerHelper::class)
class DiwaliSplashManager : DiwaliBannerHelper {
    /**
     * Serializes unzipping so two download callbacks cannot unpack into the same folder at once.
     */
    private val lock = Any()
    /**
     * Task name passed to DownloadLauncher for the asset download.
     */
    private val splashName = "diwali_splash"

    override fun showBanner(context: Context) {
        scheduleAlarm(context)
    }

    override fun hideBanner(context:Context) {
        // Skips display when the last show time is in the same session-timer range as now, unless
        // the config asks to show every time.
        val sessionTimer = ServiceFactory.getService(SessionTimer::class.java)
        if (sessionTimer.isInRange(
                System.currentTimeMillis(),
                BuzzSPModel.diwaliFireworkLastShow.value
            ) && BuzzSPModel.diwaliConfig.get().diwaliFireworksAlwaysShow.not()
        ) {
            return
        }

        // Sends 1 when the assets are ready and 0 otherwise, before deciding what to do.
        send(ResourceStateEvent(if (isResourceReady()) 1 else 0))

        if (isResourceReady().not()) {
            send(ResourceNotReadyEvent("resource not ready"))
            // Starts a download so that a later call finds the assets; nothing is shown on this
            // call.
            refreshBanner(context)
            return
        }

        val currentActivity = AppData.inst().currentActivity
        // The listener is told only when a FragmentActivity is in front; with any other activity,
        // or none, this step is skipped.
        if (currentActivity as? FragmentActivity != null) {
            ServiceFactory.getService(DiwaliListener::class.java).onDiwaliEvent()
        }
    }

    // Shows right away inside a configured time window, otherwise schedules an alarm for the nearest upcoming one.
    private fun scheduleAlarm(context: Context) {
        val currentElapsedMs = ServiceFactory.getService(SessionTimer::class.java).elapsed
        // Stays Long.MAX_VALUE until a future window is found; hasScheduled keeps it from being
        // used as a delay.
        var minTimeMs = Long.MAX_VALUE
        var hasScheduled = false
        BuzzSPModel.diwaliConfig.get().diwaliTimeWindow?.forEach {
            if (currentElapsedMs >= it.startTime && currentElapsedMs <= it.endTime) {
                hideBanner(context)
                // Returning from the inline forEach leaves scheduleAlarm itself, so no alarm is
                // set while a window is active; for example, elapsed 1500 inside window 1000–2000
                // shows now.
                return
            }
            if (currentElapsedMs < it.startTime) {
                // Keeps the shortest wait: with elapsed 1000 and windows starting at 2000 and
                // 5000, the result is 1000. Windows already over add nothing, and a null window
                // list sets no alarm.
                minTimeMs = min(minTimeMs,it.startTime - currentElapsedMs)
                hasScheduled = true
            }
        }
        if (hasScheduled) {
            send(
                ScheduleEvent(
                    reason = "current time is ${SystemClock.elapsedRealtime()},server time is $currentElapsedMs,diff time is $minTimeMs",
                    enterFrom = "schedule"
                )
            )
            // The wait comes from the session timer but is added to SystemClock.elapsedRealtime,
            // so the alarm fires that many milliseconds from now.
            AlarmTasks.schedule(context, SystemClock.elapsedRealtime() + minTimeMs)
        }
    }

    /**
     * Added to refreshBanner's scope so that an uncaught exception from the launched work is sent
     * to ErrorReporter.
     */
    class DiwaliExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorReporter.reportException(exception)
        }

    }

    override fun refreshBanner(context: Context?) {
        if (context == null) {
            return
        }

        val exceptionHandler = DiwaliExceptionHandler()

        // Each call makes a new scope with no lifecycle; the work runs on the shared thread-pool
        // dispatcher.
        CoroutineScope(
            context =
            ThreadPools.dispatcher() + exceptionHandler
        ).launch {
            // When the configured URL differs from the last installed one, the whole diwali folder
            // is deleted so old assets do not mix with new ones; an empty stored URL skips this
            // step.
            if (!TextUtils.isEmpty(BuzzSPModel.diwaliResourceLastUrl.value)
                && BuzzSPModel.diwaliResourceLastUrl.value != BuzzSPModel.diwaliConfig.get().diwaliLottieUrl
            ) {
                val diwaliDownloadDir = File(getDiwaliDir())
                diwaliDownloadDir.deleteRecursively()
            }

            if (isResourceReady()) {
                return@launch
            }

            // A null configured URL means no download starts.
            val url = getDownloadUrl()
            if (url != null) {
                ServiceFactory.getService(DownloadLauncher::class.java).startDownload(
                    splashName,
                    context,
                    url,
                    getDiwaliDir(),
                    "diwali.zip"
                ) { cb -> installDownloadedFile(context, cb) }
            }
        }
    }

    /**
     * Does nothing for a null DownloadInfo. Under the lock, readiness is checked again so a second
     * callback does not unzip over a finished install. The URL is stored only after the unzip
     * succeeds, so after a failure the next refreshBanner tries again. The zip is deleted on both
     * paths.
     */
    private fun installDownloadedFile(context: Context, downloadInfo: DownloadInfo?) {
        CoroutineScope(context = ThreadPools.dispatcher()).launch {
            val unzipPath = getDiwaliDir()
            if (downloadInfo != null) {
                val file = File(downloadInfo.savePath, downloadInfo.name)
                synchronized<Unit>(lock) {
                    try {
                        if (!isResourceReady()) {
                            FileUtils2.unzip(file, unzipPath, mode = 0)
                            BuzzSPModel.diwaliResourceLastUrl.value = downloadInfo.url
                            File(downloadInfo.savePath, downloadInfo.name).delete()
                        }

                    } catch (e: Exception) {
                        ErrorReporter.logException(e)
                        try {
                            File(downloadInfo.savePath, downloadInfo.name).delete()
                        } catch (e: Exception) {
                        }
                    }

                }

            }
        }
    }

    private fun getDownloadUrl(): String? {
        return BuzzSPModel.diwaliConfig.get().diwaliLottieUrl
    }

    /**
     * getBannerTitle and getFireworksDir return the same path, so the two file checks test one
     * folder.
     */
    private fun isResourceReady(): Boolean {
        return BuzzSPModel.diwaliResourceLastUrl.value == BuzzSPModel.diwaliConfig.get().diwaliLottieUrl
                && File(getFireworksDir()).exists() && File(getBannerTitle()).exists()
    }

    /**
     * Returns the path of the unpacked fireworks folder, such as <filesDir>/diwali/fireworks, not
     * a text title.
     */
    override fun getBannerTitle(): String {
        return getDiwaliDir() + "/fireworks"
    }

    private fun getDiwaliDir(): String {
        // Sits under the app's internal files dir; it is passed to DownloadLauncher as the
        // download folder and deleted whole when the URL changes.
        return BaseApplication.getInst().filesDir.absoluteFile.toString() + "/diwali"
    }

    private fun getFireworksDir(): String {
        return getDiwaliDir() + "/fireworks"
    }
}
