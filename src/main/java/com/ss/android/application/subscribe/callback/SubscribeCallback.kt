package com.ss.android.application.subscribe.callback

/**
 * Told how one follow request ended: onSubscribeResult when the server answered (followed: it
 * made the change; isFollowing: the state now; type: the item's type), onFailed when it could not
 * be asked.
 */
interface SubscribeCallback {
    fun onFailed()

    fun onSubscribeStateChanged(followed: Boolean, timeStamp: Long, isFollowing: Boolean)

    fun onSubscribeResult(followed: Boolean, timeStamp: Long, isFollowing: Boolean, type: Int)
}
