package com.ss.android.buzz.uggather.home.update

/**
 * Drops a kept update action: it is no longer active, and its key gets a new one.
 */
interface UpdateActionManager {
    fun remove(action: UpdateAction)
}
