/*
 * Measures how long the page stays visible each day and reports reading-time tasks as their
 * thresholds are reached. Visibility changes go through updateTracking: resume records a start
 * instant and arms a main-thread tick for the next uncompleted threshold, while pause adds the
 * elapsed span to stayTime and cancels the tick. Each tick or pause accumulates time, persists it,
 * and passes the lowest reached but uncompleted task to fetchTask, gated by feed request and
 * bind-view counts; reportResult and onRequestError then reschedule. A change of calendar day,
 * judged from the persisted start time, clears persisted progress and marks the tasks incomplete.
 */
package com.ss.android.buzz.polaris.task.daily.pagestay

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatSettings
import com.ss.android.buzz.polaris.PolarisLogger
import com.ss.android.buzz.polaris.model.PolarisModelConfigs
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.task.PolarisTaskInfo
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.polaris.task.TaskCodeChecker
import com.ss.android.buzz.polaris.task.daily.BasePageStayTask
import com.ss.android.checks.Checks
import com.ss.android.framework.settings.SettingsModel
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.util.RelativeTimeFormatter
import com.ss.android.utils.GsonProvider
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object PageStayTask : BasePageStayTask() {

    /**
     * Feed events counted in memory since the last flush into the persisted totals; see
     * getProperty.
     */
    var feedRequestCount = 0L
    var feedBindViewCount = 0L
    private var visible = false
    /**
     * Milliseconds of visible time accumulated today, compared against the taskMap keys.
     */
    var stayTime = 0L
    /**
     * Elapsed-realtime instant from which the next visible span is measured; reset after every
     * accumulation.
     */
    var lastResumeTime = SystemClock.elapsedRealtime()
    /**
     * Main-looper handler, so ticks and the virtual-task map update both run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private const val TASK_ID_1M = "daily_read_1m"
    private const val TASK_ID_3M = "daily_read_3m"
    private const val TASK_ID_5M = "daily_read_5m"
    private const val TASK_ID_10M = "daily_read_10m"
    private const val TASK_ID_20M = "daily_read_20m"

    private const val SET_TASK_ID = "set_daily_active"

    private val tickRunnable = TickRunnable
    /**
     * Set when state is restored; a single span is capped by the time since then, so nothing
     * before the restore is counted.
     */
    var taskStartTime = SystemClock.elapsedRealtime()

    /**
     * Keyed by threshold in milliseconds and sorted ascending, which the first and last searches
     * below depend on.
     */
    private val defaultTasks = sortedMapOf(
        (1 * 60 * 1000L to PolarisTaskInfo(TASK_ID_1M, delay = 60 * 1000L)),
        (3 * 60 * 1000L to PolarisTaskInfo(TASK_ID_3M, delay = 3 * 60 * 1000L)),
        (5 * 60 * 1000L to PolarisTaskInfo(TASK_ID_5M, delay = 5 * 60 * 1000L)),
        (10 * 60 * 1000L to PolarisTaskInfo(TASK_ID_10M, delay = 10 * 60 * 1000L)),
        (20 * 60 * 1000L to PolarisTaskInfo(TASK_ID_20M, delay = 20 * 60 * 1000L))
    )

    /**
     * Working copy that also receives virtual tasks, leaving defaultTasks intact for the size
     * comparison in loadVirtualTasks.
     */
    private var taskMap = defaultTasks.toSortedMap()

    val visibilityListener: VisibilityEvent = object : VisibilityEvent {
        override fun onVisibilityChanged(visible: Boolean) {
            this@PageStayTask.visible = visible
            updateTracking()
        }
    }

    private fun isEnabled() = PolarisTaskManager.isTaskFeatureReady()

    private fun cancelTick() {
        handler.removeCallbacks(tickRunnable)
    }

    private fun pause() {
        if (!isEnabled()) {
            return
        }
        accumulateStayTime(false)
        cancelTick()
    }

    /**
     * Clears in-memory feed counts only when no time has accrued yet today.
     */
    private fun resetCounters() {
        if (stayTime == 0L) {
            feedRequestCount = 0L
            feedBindViewCount = 0L
        }
    }

    private fun resume() {
        if (!isEnabled()) {
            return
        }

        lastResumeTime = SystemClock.elapsedRealtime()
        reschedule()
    }

    private fun reschedule() {
        loadVirtualTasks()
        resetCounters()
        // Example: stayTime 200000 with 1m and 3m completed gives 300000 - 200000 = 100000, so the
        // tick fires after 101000 ms; -1 means nothing is left and no tick is armed.
        val timeToNextTask = getTimeToNextTask()
        cancelTick()
        if (timeToNextTask > 0L) {
            // Wake up one second after the next task's threshold is reached
            tick(timeToNextTask + 1000)
        }
    }

    /**
     * Adds the in-memory count to the persisted total, zeroes the in-memory count and returns the
     * new total.
     */
    private fun flushFeedRequestCount(): Long {
        return accumulateCounter(feedRequestCount, PolarisTaskModel.feedRequestCount).also {
            feedRequestCount = 0L
        }
    }

    private fun flushFeedBindViewCount(): Long {
        return accumulateCounter(feedBindViewCount, PolarisTaskModel.feedBindViewCount).also {
            feedBindViewCount = 0L
        }
    }

    fun updateTracking() {
        if (!PolarisTaskManager.isSdkReady()) {
            return
        }
        if (visible) {
            resume()
        } else {
            pause()
        }
    }

    private fun loadVirtualTasks() {
        // Only loads while the task map has exactly as many entries as the default task set
        if (taskMap.size != defaultTasks.size || !PolarisTaskManager.isSdkReady()) {
            return
        }
        CoroutineScope(ThreadPools.background()).launch {
            val virtualTaskStr =
                LuckyCatSettings.getInstance().getStringValue("read_time_list_key", "")
            // An empty setting means no virtual tasks are configured.
            if (virtualTaskStr.isNotEmpty()) {
                try {
                    val virtualTaskList =
                        GsonProvider.getGson().fromJson<List<Int>?>(
                            virtualTaskStr,
                            VirtualTaskListType().type
                        )
                    // Posting to the main handler keeps taskMap mutation on the thread that reads
                    // it.
                    handler.post {
                        val sb = StringBuilder()
                        virtualTaskList?.forEach {
                            // Seconds from settings become millisecond keys, e.g. 90 becomes 90000
                            // and is recorded as "90000_"; a value equal to a default threshold
                            // replaces that entry.
                            val time = it * 1000L
                            sb.append("$time").append("_")
                            taskMap[time] = PolarisTaskInfo(SET_TASK_ID, false, time)
                        }
                        PolarisTaskModel.virtualTasks.value = sb.toString()
                    }
                } catch (e: Exception) {
                    ErrorReporter.reportError(e)
                }
            }
        }
    }

    private fun restoreState() {
        val loginService = ServiceFactory.getService(PolarisLogger::class.java)
        // With the service disabled no progress is restored and taskStartTime is left unchanged.
        if (!loginService.isEnabled) {
            stayTime = 0L
            return
        }
        taskStartTime = SystemClock.elapsedRealtime()
        val startTime = PolarisTaskModel.readTaskStartTimeByUser.value
        if (isSameDay(startTime)) {
            stayTime = PolarisTaskModel.readStayDurationByUser.value
        } else {
            resetDailyState()
        }
    }

    /**
     * Starts a new day: stamps the start time, zeroes persisted duration and feed totals, and
     * marks the persisted virtual tasks and every taskMap entry incomplete.
     */
    private fun resetDailyState() {
        stayTime = 0L
        PolarisTaskModel.readTaskStartTimeByUser.value = System.currentTimeMillis()
        PolarisTaskModel.readStayDurationByUser.value = 0L
        PolarisTaskModel.feedRequestCount.value = 0L
        PolarisTaskModel.feedBindViewCount.value = 0L
        addVirtualTasks()
        taskMap.entries.forEach {
            markIncomplete(it.value)
        }
        Checks.check()
    }

    private fun addVirtualTasks() {
        val virtualTasks = PolarisTaskModel.virtualTasks.value
        // The persisted string ends with "_", so the trailing empty piece is skipped; a
        // non-numeric piece is reported and skipped.
        virtualTasks.split("_").forEach {
            if (it.isNotEmpty()) {
                try {
                    markIncomplete(
                        PolarisTaskInfo(
                            SET_TASK_ID,
                            false,
                            it.toLong()
                        )
                    )
                } catch (e: Exception) {
                    ErrorReporter.reportError(e)
                }
            }
        }
    }

    /**
     * Rolls stayTime back to the largest completed threshold, or 0 if none, so a rejected
     * threshold must be reached again; does nothing while the stay-task config is disabled.
     */
    private fun updateTargetTime() {
        if (!PolarisModelConfigs.stayTaskConfig.value.enabled) {
            return
        }
        // Example: 1m completed, stayTime 190000 and 3m rejected gives stayTime 60000, and the
        // next tick waits 120000 + 1000 ms.
        stayTime =
            taskMap.entries.findLast { isCompleted(it.value) }?.key
                ?: 0L
        PolarisTaskModel.readStayDurationByUser.value = stayTime
    }

    private fun getTimeToNextTask(): Long {
        return taskMap.entries
            .firstOrNull { (time, info) -> time > stayTime && !isCompleted(info) }
            ?.let { (time, _) -> time - stayTime } ?: -1
    }

    private fun reportTaskProgress() {
        // Picks the lowest threshold already reached but not completed; higher ones wait until
        // this one is resolved and rescheduled.
        taskMap.entries
            .firstOrNull { (time, info) -> time <= stayTime && !isCompleted(info) }
            ?.let { (time, info) ->
                Checks.check()
                // When tasks are inactive the day is reset instead of reporting, and enabled tasks
                // also bump the toast count.
                if (!PolarisTaskManager.isTaskActive()) {
                    Checks.check()
                    resetDailyState()
                    if (info.enabled) {
                        PolarisTaskManager.incrementToastCount()
                    }
                    return
                }

                // Feed-action gate failed: roll time back and rearm rather than report.
                if (!getProperty(info)) {
                    updateTargetTime()
                    reschedule()
                    return
                }
                val params = JSONObject()
                // Entries built with enabled false, as the virtual tasks are, also send their
                // threshold in seconds.
                if (!info.enabled) {
                    params.put("report_time", time / 1000)
                }
                // Sent in whole seconds, e.g. 185400 ms becomes 185.
                params.put("read_time", stayTime / 1000)

                fetchTask(info, params)
            }
    }

    private fun tick(delayMillis: Long) {
        handler.postDelayed(tickRunnable, delayMillis)
    }

    private fun isSameDay(time: Long): Boolean {
        return RelativeTimeFormatter.isSameDay(
            System.currentTimeMillis(),
            time,
            RelativeTimeFormatter.JAKARTA_TIME_ZONE
        )
    }

    private fun accumulateStayTime(isTick: Boolean) {
        if (!isEnabled()) {
            return
        }
        loadVirtualTasks()
        val startTime = PolarisTaskModel.readTaskStartTimeByUser.value
        if (!isSameDay(startTime)) {
            restoreState()
        } else {
            // The visible span since the last resume or accumulation.
            val delta = SystemClock.elapsedRealtime() - lastResumeTime
            val deltaFromStart = SystemClock.elapsedRealtime() - taskStartTime
            // Never count more than has passed since the state was last restored
            stayTime += min(delta, deltaFromStart)
            // Spans of 30 s or less ending in a pause stay in memory only; ticks always persist.
            if (delta > 30 * 1000 || isTick) {
                PolarisTaskModel.readStayDurationByUser.value = stayTime
            }

            reportTaskProgress()
        }
        // Reset after both branches so the next span starts now; after a day change, time before
        // the restore is dropped.
        lastResumeTime = SystemClock.elapsedRealtime()
    }

    private fun getProperty(info: PolarisTaskInfo): Boolean {
        // Both counts are flushed on every check, so in-memory counts move into the persisted
        // totals even when the gate fails.
        val feedRequestCount = flushFeedRequestCount()
        val feedBindViewCount = flushFeedBindViewCount()
        val actionInfo =
            PolarisModelConfigs.stayTaskConfig.value.taskFeedActions.firstOrNull { it.taskId == info.taskId }
        // No action config for this task id means no feed gate; virtual tasks all share
        // SET_TASK_ID and so one config.
        return if (actionInfo == null) {
            true
        } else {
            feedRequestCount >= actionInfo.requestThreshold && feedBindViewCount >= actionInfo.bindViewThreshold
        }
    }

    private fun accumulateCounter(increment: Long, sp: SettingsModel.LongSetting): Long {
        // A zero increment skips the settings write.
        if (increment != 0L) {
            sp.value += increment
        }
        return sp.value
    }

    fun onFeedEvent(isFeedTab: Boolean, event: String) {
        if (!isFeedTab || !isEnabled()) {
            return
        }
        // Other event names are ignored.
        when (event) {
            "feed_bind_view_event" -> {
                feedBindViewCount++
            }
            "feed_request_success_event" -> {
                feedRequestCount++
            }
            else -> Unit
        }
    }

    override fun reportResult(task: PolarisTaskInfo, json: JSONObject?) {
        super.reportResult(task, json)
        // Arms the tick for the next threshold once a result has been handled.
        reschedule()
    }

    override fun onRequestError(task: PolarisTaskInfo, errorCode: Int, message: String?) {
        super.onRequestError(task, errorCode, message)
        // Group one keeps state, group two starts the day over, other codes roll back to the last
        // completed threshold; each case then reschedules.
        if (TaskCodeChecker.isTaskCodeGroupOne(errorCode)) {
            // do nothing
        } else if (TaskCodeChecker.isTaskCodeGroupTwo(errorCode)) {
            resetDailyState()
        } else {
            updateTargetTime()
        }
        reschedule()
    }

    /**
     * A single shared instance lets removeCallbacks in cancelTick match exactly what tick posted.
     */
    private object TickRunnable : Runnable {
        override fun run() {
            accumulateStayTime(true)
        }
    }

}
