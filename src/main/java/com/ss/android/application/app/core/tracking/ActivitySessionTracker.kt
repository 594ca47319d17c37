package com.ss.android.application.app.core.tracking

import android.os.SystemClock

/**
 * The current use session: it starts with the first page shown and each page shown keeps it
 * alive; end() closes it when the app goes to the background and gives how long it lasted.
 */
object ActivitySessionTracker {
    @Volatile
    private var sessionStart = 0L

    @Volatile
    var lastActiveTime = 0L
        private set

    @JvmStatic
    fun update() {
        val now = SystemClock.elapsedRealtime()
        if (sessionStart == 0L) {
            sessionStart = now
        }
        lastActiveTime = now
    }

    /**
     * Milliseconds from the session's start to its last page; 0 when no session was open.
     */
    @JvmStatic
    fun end(): Long {
        if (sessionStart == 0L) {
            return 0
        }
        val duration = lastActiveTime - sessionStart
        sessionStart = 0
        return duration
    }
}
