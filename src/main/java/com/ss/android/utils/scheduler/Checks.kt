package com.ss.android.utils.scheduler

import android.os.SystemClock

/**
 * Scene marks for the task scheduler: a page marks when it is entered and left
 * ("ENTER_IMMERSIVE"/"EXIT_IMMERSIVE"), and the marks are kept, newest last, with their uptime.
 */
object Checks {
    private const val MAX_MARKS = 50

    private val marks = ArrayDeque<Pair<String, Long>>()

    @JvmStatic
    fun markEnter(scene: String) = mark(scene)

    @JvmStatic
    fun markExit(scene: String) = mark(scene)

    /** The latest mark, or null before any. */
    @JvmStatic
    @Synchronized
    fun lastMark(): String? = marks.lastOrNull()?.first

    @Synchronized
    private fun mark(scene: String) {
        if (marks.size == MAX_MARKS) marks.removeFirst()
        marks.addLast(scene to SystemClock.uptimeMillis())
    }
}
