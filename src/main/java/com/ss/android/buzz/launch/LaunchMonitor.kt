package com.ss.android.buzz.launch

import android.os.SystemClock

/**
 * Marks launch milestones (elapsed realtime); only the first of each launch counts.
 */
object LaunchMonitor {
    var mainFragmentCreatedTime = 0L
        private set

    fun onMainFragmentCreated() {
        if (mainFragmentCreatedTime == 0L) {
            mainFragmentCreatedTime = SystemClock.elapsedRealtime()
        }
    }
}
