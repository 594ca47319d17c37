/*
 * Registers the forbidden-layout component with the main feed through ServiceBinding, so the feed
 * can find it as a MainFeedComponent under a fixed name and build one for each fragment.
 */
package com.ss.android.buzz.component.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(value = MainFeedComponent::class)
class ProfileFeedForbiddenLayoutConfigComponentProvider : MainFeedComponent {
    /**
     * getComponentName returns this field's current value, so changing it changes the name the
     * feed sees.
     */
    @JvmField
    var componentName: String = "ProfileFeedForbiddenLayoutConfigComponent"

    override fun getComponentName(): String {
        return componentName
    }

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The fragment serves as both lifecycle owner and component host, and the feed's event
        // manager is passed on for the stub registration.
        return FragmentComponentFactory.create(lifecycleOwner) {
            ProfileFeedForbiddenLayoutConfigComponent(lifecycleOwner, feedEventManager)
        }
    }

    companion object
}
