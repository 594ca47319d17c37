package com.bytedance.i18n.business.subscribe.service

import android.widget.Toast
import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.subscribe.SubscribeContract
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.SubscriptionListener
import com.ss.android.application.subscribe.callback.SubscribeCallback
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

/**
 * Hands out the manager through which pages follow and unfollow a media.
 */
interface SubscribeService {
    fun getSubscribeManager(): SubscribeManager
}

/** The older pages' name for SubscribeService. */
typealias ISubscribeService = SubscribeService

/**
 * Follows and unfollows through the app delegate's follow request; the follow states the server
 * confirmed are the ones isSubscribed reads. needRefresh tells the follow lists to load again.
 */
class SubscribeManager {
    @Volatile
    var needRefresh = false
        private set

    fun isSubscribed(id: Long): Boolean = FollowStateCache.getFollowState(id) ?: false

    fun subscribe(item: SubscribeItem) = request(true, item)

    fun unsubscribe(id: Long) = request(false, SubscribeItem().also { it.mediaId = id })

    fun setNeedRefresh(refresh: Boolean) {
        needRefresh = refresh
    }

    private val subscriptionListeners = java.util.concurrent.CopyOnWriteArraySet<SubscriptionListener>()

    fun addSubscriptionListener(listener: SubscriptionListener) {
        subscriptionListeners.add(listener)
    }

    fun removeSubscriptionListener(listener: SubscriptionListener) {
        subscriptionListeners.remove(listener)
    }

    // The older pages' listeners: told of each follow the server confirmed, and of refreshes.
    private val legacyListeners = java.util.concurrent.CopyOnWriteArraySet<com.ss.android.application.subscription.SubscriptionListener>()

    fun addListener(listener: com.ss.android.application.subscription.SubscriptionListener) {
        legacyListeners.add(listener)
    }

    fun removeListener(listener: com.ss.android.application.subscription.SubscriptionListener) {
        legacyListeners.remove(listener)
    }

    /** The follow lists should load again (refresh); the older pages' listeners are told. */
    fun notifyChanged(refresh: Boolean) {
        setNeedRefresh(refresh)
        legacyListeners.forEach { it.onSubscriptionsRefreshed() }
    }

    /** Tells the older pages' listeners the id's follow state as it is known now. */
    fun updateSubscription(id: Long) {
        val followed = isSubscribed(id)
        legacyListeners.forEach { it.onSubscriptionChanged(id, followed) }
    }

    private fun notifyLegacy(id: Long, followed: Boolean, type: Int) {
        legacyListeners.forEach {
            if (type == 1) it.onHashtagSubscriptionChanged(id, followed, type) else it.onSubscriptionChanged(id, followed)
        }
    }

    /**
     * Follows (or unfollows) the item and tells the callback how it ended; a change the server made
     * is told to the subscription listeners too, with the item's type.
     */
    fun subscribe(follow: Boolean, item: SubscribeItem, callback: SubscribeCallback) {
        DelegateProviderSingleton.getDelegate().subscribe(follow, item, object : SubscribeContract.ActionCallback {
            override fun onFollowResult(fromCache: Boolean, mediaId: Long, isSubscribed: Boolean) {
                val now = System.currentTimeMillis()
                callback.onSubscribeStateChanged(fromCache, now, isSubscribed)
                callback.onSubscribeResult(fromCache, now, isSubscribed, item.type)
                if (fromCache) {
                    subscriptionListeners.forEach { it.onSubscriptionChanged(mediaId, isSubscribed, item.type) }
                }
            }

            override fun onFollowFailed() {
                callback.onFailed()
            }
        })
    }

    private fun request(follow: Boolean, item: SubscribeItem) {
        DelegateProviderSingleton.getDelegate().subscribe(follow, item, object : SubscribeContract.ActionCallback {
            override fun onFollowResult(fromCache: Boolean, mediaId: Long, isSubscribed: Boolean) {
                FollowStateCache.setFollowState(mediaId, isSubscribed)
                notifyLegacy(mediaId, isSubscribed, item.type)
            }

            override fun onFollowFailed() {
                ToastUtils.showRes(R.string.`in`, Toast.LENGTH_SHORT)
            }
        })
    }
}

@ServiceBinding(SubscribeService::class)
class DefaultSubscribeService : SubscribeService {
    private val manager = SubscribeManager()

    override fun getSubscribeManager(): SubscribeManager = manager
}
