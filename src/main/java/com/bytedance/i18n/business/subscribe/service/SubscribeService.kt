package com.bytedance.i18n.business.subscribe.service

import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.subscribe.SubscribeContract
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

/**
 * Hands out the manager through which pages follow and unfollow a media.
 */
interface SubscribeService {
    fun getSubscribeManager(): SubscribeManager
}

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

    private fun request(follow: Boolean, item: SubscribeItem) {
        DelegateProviderSingleton.getDelegate().subscribe(follow, item, object : SubscribeContract.ActionCallback {
            override fun onFollowResult(fromCache: Boolean, mediaId: Long, isSubscribed: Boolean) {
                FollowStateCache.setFollowState(mediaId, isSubscribed)
            }

            override fun onFollowFailed() {
                ToastUtils.showRes(R.string.`in`, 0)
            }
        })
    }
}

@ServiceBinding(SubscribeService::class)
class DefaultSubscribeService : SubscribeService {
    private val manager = SubscribeManager()

    override fun getSubscribeManager(): SubscribeManager = manager
}
