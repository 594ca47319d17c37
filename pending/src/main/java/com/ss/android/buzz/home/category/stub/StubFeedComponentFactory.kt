/*
 * Registers a MainFeedComponent provider through ServiceBinding. Its createComponent wraps a new
 * StubFeedPageComponent, built from the feed fragment and its event manager, with
 * FragmentComponentFactory.create.
 */
package com.ss.android.buzz.home.category.stub

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(MainFeedComponent::class)
class StubFeedComponentFactory : MainFeedComponent {
    /**
     * Same string that StubFeedFragmentFactory appends to the request's componentIds list.
     */
    override fun getComponentName(): String = "StubFeedPageComponent"

    override fun createComponent(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The fragment serves both as lifecycle owner and as the component's fragment;
        // viewLifecycleOwnerLiveData is not passed on.
        return FragmentComponentFactory.create(lifecycleOwner) {
            StubFeedPageComponent(lifecycleOwner, feedEventManager)
        }
    }

    companion object
}
