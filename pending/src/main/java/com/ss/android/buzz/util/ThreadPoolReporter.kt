/*
 * Reports thread pool saturation as an analytics event tagged with the foreground activity. The
 * same pool and activity pair is sent at most once per minute. reportThreadPoolStatus first
 * resolves the activity name. It then asks shouldReport, which reads and updates the companion's
 * last-report state, and only then builds and dispatches the event.
 */
package com.ss.android.buzz.util

import android.text.TextUtils
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.EventHelper
import com.ss.android.network.threadpool.ThreadPoolMonitor
import com.ss.android.utils.ApplicationProvider
import java.util.concurrent.ThreadPoolExecutor

@ServiceBinding(value = ThreadPoolMonitor::class)
class ThreadPoolReporter : ThreadPoolMonitor {

    /**
     * The throttle state lives in the companion, so it is shared by every reporter instance rather
     * than kept per instance.
     */
    companion object {
        private var lastReportTime = 0L
        private var lastActivityName = ""
        private var lastPoolName = ""
    }

    @Synchronized
    private fun shouldReport(poolName: String, activityName: String): Boolean {
        val now = System.currentTimeMillis()
        // Only an exact repeat of the last pair inside 60 s is held back; e.g. pool A reported at
        // 0 s, A at 30 s is dropped, B at 40 s is sent, and A at 50 s is sent because the last
        // pair is now B.
        if (TextUtils.equals(lastActivityName, activityName)
            && TextUtils.equals(lastPoolName, poolName)
            && now - lastReportTime < 60_000) {
            return false
        }
        lastActivityName = activityName
        lastPoolName = poolName
        lastReportTime = now
        return true
    }

    override fun reportThreadPoolStatus(poolName: String, poolExecutor: ThreadPoolExecutor) {
        val activity = ActivityStack.topActivity
        // Falls back to "UnknownActivity" when no activity is on top, so such reports still
        // throttle together.
        val curName = activity?.localClassName?:"UnknownActivity"
        if (!shouldReport(poolName, curName)) return
        val ae = EventHelper.RdTooManyTaskEvent().apply {
            this.poolName = poolName
            largestPoolSize = poolExecutor.largestPoolSize
            poolTotalJobCount = poolExecutor.completedTaskCount

            queueJobsStr = ""
            // Queue contents are only dumped in debug builds; other builds send an empty string.
            if (ServiceFactory.getService(ApplicationProvider::class.java).isDebug()) {
                queueJobsStr = poolExecutor.queue.toString()
            }
            activityName = curName
        }
        EventDispatcher.sendEvent(ae)
    }
}
