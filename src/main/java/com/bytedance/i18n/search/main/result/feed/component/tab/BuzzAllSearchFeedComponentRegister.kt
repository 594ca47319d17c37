/*
 * Registered under MainFeedComponent through @ServiceBinding, it builds a
 * BuzzAllSearchFeedComponent for a given MainFeedFragment via FragmentComponentFactory.create.
 */
package com.bytedance.i18n.search.main.result.feed.component.tab

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(
    value = MainFeedComponent::class
)
class BuzzAllSearchFeedComponentRegister : MainFeedComponent {
    /**
     * Returns this register's class name, unlike the Latest register, which returns its
     * component's name.
     */
    override fun getComponentName(): String = "BuzzAllSearchFeedComponentRegister"

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The lambda hands over the fragment and event manager; viewLifecycleOwnerLiveData is not
        // passed on.
        return FragmentComponentFactory.create(lifecycleOwner) {
            BuzzAllSearchFeedComponent(lifecycleOwner, feedEventManager)
        }
    }
}
