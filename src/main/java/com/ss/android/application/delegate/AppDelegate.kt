package com.ss.android.application.delegate

import com.ss.android.application.listener.AppStateListener
import com.ss.android.application.subscribe.SubscribeContract
import com.ss.android.application.subscribe.SubscribeItem

/**
 * Hands app-wide state changes to the pages listening for them.
 */
interface AppDelegate {
    fun addListener(listener: AppStateListener)

    fun removeListener(listener: AppStateListener)

    /** [addListener] and [removeListener] under the names the recommended-users card uses. */
    fun register(listener: AppStateListener) = addListener(listener)

    fun unregister(listener: AppStateListener) = removeListener(listener)

    /** The user now follows (or no longer follows) uid. */
    fun notifyFollowStateChanged(uid: Long, followed: Boolean)

    /**
     * Asks the server to follow (subscribe true) or unfollow item's media; callback hears how it
     * ended, on the main thread.
     */
    fun subscribe(subscribe: Boolean, item: SubscribeItem, callback: SubscribeContract.ActionCallback)
}
