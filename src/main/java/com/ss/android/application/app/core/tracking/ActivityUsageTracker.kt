package com.ss.android.application.app.core.tracking

import android.app.Activity

/**
 * The pages the user went through, most recent last (at most MAX_PAGES), by class name.
 */
object ActivityUsageTracker {
    const val MAX_PAGES = 20

    private val pages = ArrayDeque<String>()

    @JvmStatic
    @Synchronized
    fun track(activity: Activity?) {
        activity ?: return
        pages.addLast(activity.javaClass.simpleName)
        while (pages.size > MAX_PAGES) {
            pages.removeFirst()
        }
    }

    @JvmStatic
    @Synchronized
    fun recentPages(): List<String> = pages.toList()
}
