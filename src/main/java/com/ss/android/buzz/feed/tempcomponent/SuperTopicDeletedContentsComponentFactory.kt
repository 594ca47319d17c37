/*
 * Registered as a FeedPrefetchComponent service, the factory names itself
 * "super_topic_deleted_contents_component" and, on create, hands FragmentComponentFactory a lambda
 * that builds SuperTopicDeletedContentsComponent for the given fragment and event manager.
 */
package com.ss.android.buzz.feed.tempcomponent

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedPrefetchComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(FeedPrefetchComponent::class)
class SuperTopicDeletedContentsComponentFactory: FeedPrefetchComponent {
    override fun getComponentName(): String = "super_topic_deleted_contents_component"

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The fragment serves both as the factory's owner and as the component's fragment.
        return FragmentComponentFactory.create(lifecycleOwner) {
            SuperTopicDeletedContentsComponent(lifecycleOwner, feedEventManager)
        }
    }
}
