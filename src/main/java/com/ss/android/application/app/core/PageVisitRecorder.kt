package com.ss.android.application.app.core

import java.util.concurrent.ConcurrentHashMap

/**
 * The last visit of each page: its kind (the caller's code, e.g. 1 for leaving) and when.
 */
object PageVisitRecorder {
    class Visit(val type: Int, val time: Long)

    private val visits = ConcurrentHashMap<String, Visit>()

    @JvmStatic
    fun record(type: Int, page: String) {
        visits[page] = Visit(type, System.currentTimeMillis())
    }

    @JvmStatic
    fun lastVisit(page: String): Visit? = visits[page]
}
