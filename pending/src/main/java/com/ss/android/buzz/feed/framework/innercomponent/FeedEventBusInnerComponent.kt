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
        // Checking c first means b runs only when c reports false, so repeated calls do not repeat
        // b.
        if (!EventBus.a().c(fragmentSubscriber)) {
            EventBus.a().b(fragmentSubscriber)
        }
    }

    private fun unregisterEventBus() {
        // d runs only when c reports true, mirroring the guard in registerEventBus.
        if (EventBus.a().c(fragmentSubscriber)) {
            EventBus.a().d(fragmentSubscriber)
        }
    }

    override fun a(owner: LifecycleOwner) {
        super.a(owner)
        registerEventBus()
    }

    override fun f(owner: LifecycleOwner) {
        super.f(owner)
        unregisterEventBus()
    }

}
