/*
 * Startup task that reads the forced speed profile flag from BuzzSPModel and, when the flag is
 * set, clears the SessionTracker; it has no main-process check, so it does this in every process.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.business.framework.state.PublishConfig
import com.bytedance.i18n.business.framework.legacy.service.session.SessionTracker
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.framework.page.StateNotifier as Background
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Clears the session tracker when forced speed profiling is enabled.
 */
class SpeedProfileTask : InitTask() {
    override fun run() {
        val forceSpeedProfile = BuzzSPModel.buzzForceSpeedProfileEnable.value

        if (forceSpeedProfile) {
            // When PublishConfig is ready, clearing waits for the notifier's enabled state and
            // then runs on the background dispatcher; otherwise it happens at once on the calling
            // thread.
            if (ServiceFactory.get(PublishConfig::class.java).isReady()) {
                runWhenForeground {
                    CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
                        ServiceFactory.get(SessionTracker::class.java).clear()
                    }
                }
            } else {
                ServiceFactory.get(SessionTracker::class.java).clear()
            }
        }
    }

    /**
     * Runs action immediately if the StateNotifier is enabled; otherwise it wraps the action in a
     * ForegroundListener added to the notifier, and that listener decides when the action runs.
     */
    private fun runWhenForeground(action: () -> Unit) {
        val stateNotifier = Background.getInstance()
        if (stateNotifier.isEnabled) {
            action()
        } else {
            Background.getInstance().addListener(ForegroundListener(action))
        }
    }
}
