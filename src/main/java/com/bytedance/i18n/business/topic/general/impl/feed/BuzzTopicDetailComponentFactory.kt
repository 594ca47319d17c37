/*
 * Registers a factory under the MainFeedComponent service. The factory reports a fixed component
 * name and builds a BuzzTopicDetailComponentV2 for a given main feed fragment.
 */
package com.bytedance.i18n.business.topic.general.impl.feed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(value = MainFeedComponent::class)
class BuzzTopicDetailComponentFactory: MainFeedComponent {

    private var componentName = "BuzzTopicDetailComponentV2"

    override fun getComponentName(): String {
        return componentName
    }

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The lambda receives the fragment and the feed event manager. The view lifecycle LiveData
        // is not passed on to the component.
        return FragmentComponentFactory.create(lifecycleOwner) {
            BuzzTopicDetailComponentV2(lifecycleOwner, feedEventManager)
        }
    }

    companion object
}
