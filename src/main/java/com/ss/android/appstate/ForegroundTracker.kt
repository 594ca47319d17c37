package com.ss.android.appstate

/**
 * Whether a page of the app is in the foreground, and which page was created last.
 */
object ForegroundTracker {
    @Volatile
    private var resumed = false

    @Volatile
    var lastActivityName: String? = null
        private set

    @JvmStatic
    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }

    @JvmStatic
    fun isForeground(): Boolean = resumed

    fun trackActivity(name: String) {
        lastActivityName = name
    }
}
