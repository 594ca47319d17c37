/*
 * Startup task that counts app sessions through SessionTracker, but only while the
 * force-speed-profile preference is on. run checks that flag; scheduleSpeedProfileWatch then reads
 * the stored counter through getWatchCount, which zeroes it on first launch. Below two, it
 * registers a SessionListener whose every session update adds one to the stored count, so the
 * counter and the first-launch state are the only state shared between runs.
 */
package com.ss.android.article.pagenewark.boot.main

import com.bytedance.i18n.business.framework.legacy.service.session.SessionListener
import com.bytedance.i18n.business.framework.legacy.service.session.SessionTracker
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.utils.context.LaunchState

class MainProcessAOTWatchInitAction : InitTask() {
    override fun run() {
        if (BuzzSPModel.buzzForceSpeedProfileEnable.value) scheduleSpeedProfileWatch()
    }

    private fun scheduleSpeedProfileWatch() {
        // Stop watching once the stored counter has reached two
        if (getWatchCount() >= 2) return
        // The listener is keyed by the package name; with a stored count of 1 it is still added,
        // while with 2 the early return above skips it.
        ServiceFactory.getService(SessionTracker::class.java)
                .addListener(ArticleBaseBuildConfig.PKG_NAME, object : SessionListener {
                    override fun onSessionUpdated(status: Int, timeInMs: Long) {
                        incrementLaunchCount()
                    }
                })
    }

    /**
     * Read-modify-write on the persisted counter: a stored 1 becomes 2, which makes the check in
     * scheduleSpeedProfileWatch return early on a later start.
     */
    private fun incrementLaunchCount() {
        var count =
                ServiceFactory.getService(SessionTracker::class.java).getSessionCount()
        count++
        ServiceFactory.getService(SessionTracker::class.java).setSessionCount(count)
    }

    /**
     * On first launch the counter is reset and 0 returned, so any stored value cannot stop the
     * watch; otherwise the stored count is returned unchanged.
     */
    private fun getWatchCount() =
        if (ServiceFactory.getService(LaunchState::class.java).isFirstLaunch) {
            ServiceFactory.getService(SessionTracker::class.java).setSessionCount(0)
            0
        } else {
            ServiceFactory.getService(SessionTracker::class.java).getSessionCount()
        }
}
