/*
 * Registers through ServiceBinding, as a MainFeedComponent named "PopularFeedComponent", a factory
 * whose create passes FragmentComponentFactory.create a builder that makes a PopularFeedComponent
 * for the given fragment and event manager; the view-lifecycle LiveData parameter is not used.
 */
package com.ss.android.buzz.home.category.popular

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(service = MainFeedComponent::class)
class PopularFeedComponentFactory : MainFeedComponent {
    override var componentName: String = "PopularFeedComponent"

    override fun create(lifecycleOwner: MainFeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>, feedEventManager: FeedEventManager): FragmentComponent {
        return FragmentComponentFactory.create(lifecycleOwner) {
            PopularFeedComponent(lifecycleOwner, feedEventManager)
        }
    }

    companion object
}
