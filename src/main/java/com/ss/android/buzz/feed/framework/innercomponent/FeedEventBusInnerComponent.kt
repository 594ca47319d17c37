package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.extend.FeedEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * Feed EventBus订阅管理组件，
 * 主要用于统一注册和接收注册消息
 */
class FeedEventBusInnerComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {

    private val fragmentSubscriber = FeedEventHandler(fragment)

    private fun registerEventBus() {
        // Checking isRegistered first means register runs only when it reports false, so repeated
        // calls do not repeat register.
        if (!EventBus.getDefault().isRegistered(fragmentSubscriber)) {
            EventBus.getDefault().register(fragmentSubscriber)
        }
    }

    private fun unregisterEventBus() {
        // unregister runs only when isRegistered reports true, mirroring the guard in registerEventBus.
        if (EventBus.getDefault().isRegistered(fragmentSubscriber)) {
            EventBus.getDefault().unregister(fragmentSubscriber)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        registerEventBus()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        unregisterEventBus()
    }

}
