package com.ss.android.football.subscribe.manager

import com.ss.android.football.model.MatchInfo
import com.ss.android.football.subscribe.SubscribeRepository
import com.ss.android.football.subscribe.SubscribeViewModel

/**
 * One subscription view model per kind of data, shared by every page, so a match subscribed on
 * one page shows as subscribed on the others.
 */
object SubscribeManager {
    private val subscriptions = HashMap<Class<*>, SubscribeViewModel<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getSubscription(cls: Class<T>): SubscribeViewModel<T>? {
        subscriptions[cls]?.let { return it as SubscribeViewModel<T> }
        val created: SubscribeViewModel<*> = when (cls) {
            MatchInfo::class.java -> SubscribeViewModel(SubscribeRepository())
            else -> return null
        }
        subscriptions[cls] = created
        return created as SubscribeViewModel<T>
    }
}
