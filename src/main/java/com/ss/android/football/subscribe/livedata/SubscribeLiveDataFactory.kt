package com.ss.android.football.subscribe.livedata

import com.ss.android.football.subscribe.SubscribeViewModel
import com.ss.android.football.subscribe.manager.SubscribeManager

/** The header's name for SubscribeManager. */
object SubscribeLiveDataFactory {
    fun <T> create(cls: Class<T>): SubscribeViewModel<T>? = SubscribeManager.getSubscription(cls)
}

/** The schedule list's name for SubscribeManager. */
object SubscribeLocator {
    fun <T> get(cls: Class<T>): SubscribeViewModel<T>? = SubscribeManager.getSubscription(cls)
}

/** The schedule row's name for SubscribeManager. */
object SubscribeViewModelProvider {
    fun <T> getViewModel(cls: Class<T>): SubscribeViewModel<T>? = SubscribeManager.getSubscription(cls)
}
