package com.bytedance.i18n.business.subscribe.api

import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.ss.android.application.listener.AppStateListener

/**
 * The listeners told when the user follows (subscribes to) or unfollows a source: another name for
 * the app delegate's listener list, which is told each follow change.
 */
class SubscriptionListenerRegistry private constructor() {

    fun register(listener: AppStateListener) {
        DelegateProviderSingleton.delegate.addListener(listener)
    }

    fun unregister(listener: AppStateListener) {
        DelegateProviderSingleton.delegate.removeListener(listener)
    }

    companion object {
        private val INSTANCE = SubscriptionListenerRegistry()

        fun getInstance(): SubscriptionListenerRegistry = INSTANCE
    }
}
