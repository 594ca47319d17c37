package com.ss.android.application.delegate

import com.ss.android.application.listener.AppStateListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The listeners are the process's, shared by every instance (the provider makes a new one per
 * call).
 */
class DefaultAppDelegate : AppDelegate {
    override fun addListener(listener: AppStateListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: AppStateListener) {
        listeners.remove(listener)
    }

    override fun notifyFollowStateChanged(uid: Long, followed: Boolean) {
        for (listener in listeners) {
            listener.onFollowStateChanged(uid, followed)
        }
    }

    private companion object {
        val listeners = CopyOnWriteArraySet<AppStateListener>()
    }
}
