package com.ss.android.utils.scheduler

import android.os.Trace

/**
 * Marks a stretch of the app's work, such as a page's time on screen, as a named section of the
 * system trace.
 */
object SchedulerHelper {
    private val open = ArrayList<String>()

    @JvmStatic
    fun beginTrace(name: String) {
        synchronized(open) {
            open.add(name)
        }
        Trace.beginAsyncSection(name, name.hashCode())
    }

    /** Ends the section begun under [name]; a name with no section begun is ignored. */
    @JvmStatic
    fun endTrace(name: String) {
        val begun = synchronized(open) { open.remove(name) }
        if (begun) {
            Trace.endAsyncSection(name, name.hashCode())
        }
    }
}
