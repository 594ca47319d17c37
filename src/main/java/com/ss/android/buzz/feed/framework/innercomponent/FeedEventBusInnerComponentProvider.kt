/*
 * Registers a FeedComponentFactory that supplies FragmentComponentFactory with a lambda building a
 * FeedEventBusInnerComponent for the main feed fragment. Unlike the other providers here, it does
 * no work at creation time.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(value = FeedComponentFactory::class)
class FeedEventBusInnerComponentProvider : FeedComponentFactory {

    /**
     * A fixed string, not the class name, so renaming or moving this class leaves the component
     * name unchanged.
     */
    private val componentId = "FeedEventBusInnerComponent"

    override fun getComponentName(): String {
        return componentId
    }

    override fun create(lifecycleOwner: MainFeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>, feedEventManager: FeedEventManager): FragmentComponent {
        return FragmentComponentFactory.create(lifecycleOwner) {
            FeedEventBusInnerComponent(lifecycleOwner, feedEventManager)
        }
    }
}
