/*
 * Registers, as a MainFeedComponent service, a provider whose create passes construction of a
 * BuzzMainConfigurableComponent to FragmentComponentFactory.create. The component is bound to the
 * given MainFeedFragment and its FeedEventManager. VideoFeedFragmentFactory lists this provider's
 * name first, so its feed gets this component.
 */
package com.ss.android.buzz.fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(MainFeedComponent::class)
class VideoFeedComponentProvider : MainFeedComponent {
    /**
     * Renaming this string breaks the match with the componentList entry in
     * VideoFeedFragmentFactory.
     */
    override fun getComponentName() = "VideoFeedComponent"

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        return FragmentComponentFactory.create(
            lifecycleOwner
        ) {
            BuzzMainConfigurableComponent(
                lifecycleOwner,
                feedEventManager,
            )
        }
    }
}
