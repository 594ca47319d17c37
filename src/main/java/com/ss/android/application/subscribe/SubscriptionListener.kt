package com.ss.android.application.subscribe

/**
 * Told when a follow changed: the followed item's id, whether it is followed now, and its type
 * (SubscribeItem.getType: 0 a user, 1 a hashtag).
 */
interface SubscriptionListener {
    fun onSubscriptionChanged(id: Long, isFollowing: Boolean, type: Int)
}
