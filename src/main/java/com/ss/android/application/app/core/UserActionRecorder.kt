package com.ss.android.application.app.core

import java.util.concurrent.ConcurrentHashMap

/**
 * The user's own actions (a post sent...): how many of each kind, by the caller's code (e.g. 1 for
 * content the user made), and when the last was.
 */
object UserActionRecorder {
    class Action(val type: Int, val count: Int, val time: Long)

    private val actions = ConcurrentHashMap<String, Action>()

    @JvmStatic
    fun record(type: Int, action: String) {
        actions.compute(action) { _, last -> Action(type, (last?.count ?: 0) + 1, System.currentTimeMillis()) }
    }

    @JvmStatic
    fun lastAction(action: String): Action? = actions[action]
}
