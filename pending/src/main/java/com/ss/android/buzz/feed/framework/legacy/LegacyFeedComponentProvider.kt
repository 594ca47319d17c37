/*
 * Registers, through ServiceBinding, a FeedComponentFactory reporting the name
 * "LegacyFeedComponent", whose fragment components wrap a LegacyFeedComponent built from the main
 * feed fragment and its event manager.
 */
package com.ss.android.buzz.feed.framework.legacy

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(FeedComponentFactory::class)
class LegacyFeedComponentProvider : FeedComponentFactory {
    private var componentName = "LegacyFeedComponent"
    override fun getComponentName(): String {
        return componentName
    }

    override fun createFragmentComponent(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager,
    ): FragmentComponent {
        // The view-lifecycle LiveData is ignored here; the component is built with the fragment
        // itself as lifecycle owner, plus the shared FeedEventManager.
        return FragmentComponentFactory.create(lifecycleOwner) {
            LegacyFeedComponent(lifecycleOwner, feedEventManager)
        }
    }
}
