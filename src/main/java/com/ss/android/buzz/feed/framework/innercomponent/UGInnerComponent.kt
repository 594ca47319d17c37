/*
 * Reports feed activity to a stay-task host service obtained from ServiceFactory. It sends a
 * request-success event whenever the feed engine publishes successful card data while the fragment
 * is attached with a root view. It sends a bind-view event on every feed event, and it registers
 * the fragment for page stay tasks on each onStart.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.polaris.banner.PolarisStayTaskHost

/**
 * 向 Polaris 任务服务上报 Feed 事件的内置组件。
 */
class UGInnerComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) :
    FragmentComponent(feedEventManager) {

    private val requestObserver = Observer<CardDataStore> {
        // All three conditions must hold: the fragment is added, its root view exists, and the
        // card data reports success. Failed or in-progress data is ignored.
        if (fragment.isAdded && fragment.rootView != null && it.extendStatus.isSuccess()) {
            ServiceFactory.getService(PolarisStayTaskHost::class.java)
                .onVisibilityChanged(fragment.pageName, "feed_request_success_event")
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Uses the fragment as lifecycle owner, so the observer is removed when the fragment is
        // destroyed.
        fragment.feedEngine.cardDataLiveData.observe(fragment, requestObserver)
        ServiceFactory.getService(PolarisStayTaskHost::class.java).supportPageStayTask(fragment)
    }

    override fun onFeedEvent(action: FeedEvent) {
        super.onFeedEvent(action)
        // Called for every feed event with no filtering, so it may fire once per bound item.
        ServiceFactory.getService(PolarisStayTaskHost::class.java)
            .onVisibilityChanged(fragment.pageName, "feed_bind_view_event")
    }
}
