/*
 * Supplies the feed framework with a MainFeedComponent named "BuzzImmersiveVerticalComponent";
 * @ServiceBinding binds the class as an implementation of that interface, and create wraps a
 * BuzzImmersiveVerticalComponent built for the host MainFeedFragment.
 */
package com.ss.android.buzz.immersive.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(MainFeedComponent::class)
class BuzzImmersiveVerticalComponentProvider : MainFeedComponent {

    /**
     * Returned unchanged by getComponentName, so this string is the component's name to the
     * framework.
     */
    private var name = "BuzzImmersiveVerticalComponent"

    override fun getComponentName(): String = name

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The lambda that builds the component is handed to FragmentComponentFactory together with
        // the fragment, and the component receives the fragment and its event manager.
        return FragmentComponentFactory.create(lifecycleOwner) {
            BuzzImmersiveVerticalComponent(lifecycleOwner, feedEventManager)
        }
    }

    companion object
}
