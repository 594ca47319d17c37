package com.ss.android.application.delegate

import com.ss.android.application.listener.AppStateListener

/**
 * Hands app-wide state changes to the pages listening for them.
 */
interface AppDelegate {
    fun addListener(listener: AppStateListener)

    fun removeListener(listener: AppStateListener)

    /** The user now follows (or no longer follows) uid. */
    fun notifyFollowStateChanged(uid: Long, followed: Boolean)
}
