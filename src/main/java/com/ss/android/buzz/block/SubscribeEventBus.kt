package com.ss.android.buzz.block

/**
 * Tells the registered lists that the subscription to a user changed (a follower removed, a user
 * blocked), so they load it again.
 */
interface OnSubscribeListener {
    fun onSubscribeChanged(subscribedUid: Long)
}

interface OnUnsubscribeListener {
    fun onUnsubscribeChanged(unsubscribedUid: Long)
}

object SubscribeEventBus {
    private val listeners = LinkedHashSet<OnSubscribeListener>()

    fun register(listener: OnSubscribeListener) {
        listeners.add(listener)
    }

    fun unregister(listener: OnSubscribeListener) {
        listeners.remove(listener)
    }

    fun subscribe(uid: Long) {
        listeners.toList().forEach { it.onSubscribeChanged(uid) }
    }
}

object UnsubscribeEventBus {
    private val listeners = LinkedHashSet<OnUnsubscribeListener>()

    fun register(listener: OnUnsubscribeListener) {
        listeners.add(listener)
    }

    fun unregister(listener: OnUnsubscribeListener) {
        listeners.remove(listener)
    }

    fun unsubscribe(uid: Long) {
        listeners.toList().forEach { it.onUnsubscribeChanged(uid) }
    }
}
