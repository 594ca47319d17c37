/*
 * Registers, as a MainFeedComponent service, a provider whose create passes construction of a
 * BuzzPoiDetailComponent to FragmentComponentFactory.create. The component is bound to the given
 * MainFeedFragment and its FeedEventManager. A feed takes it in by listing the name
 * getComponentName returns in its componentList.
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
class BuzzPoiDetailComponentProvider : MainFeedComponent {
    /**
     * Must equal a componentList entry exactly for a feed to pick this provider.
     */
    override fun getComponentName() = "BuzzPoiDetailComponent"

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        return FragmentComponentFactory.create(
            lifecycleOwner
        ) {
            BuzzPoiDetailComponent(
                lifecycleOwner,
                feedEventManager,
            )
        }
    }
}
