/*
 * Registers a FeedComponentFactory whose create method hands FragmentComponentFactory a lambda.
 * The lambda builds a FeedEngineInnerComponent bound to the main feed fragment and its
 * FeedEventManager. Creating the provider fetches the application through ServiceFactory and
 * ApplicationProvider first. The framework identifies the provider by its fully qualified class
 * name.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.utils.ApplicationProvider

@ServiceBinding(value = FeedComponentFactory::class)
class FeedEngineInnerComponentProvider : FeedComponentFactory {
    init {
        ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
    }

    private val componentId = javaClass.name

    override fun getComponentName(): String {
         return componentId
    }

    override fun create(lifecycleOwner: MainFeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>, feedEventManager: FeedEventManager): FragmentComponent {
        // FragmentComponentFactory receives a builder, not an instance, and chooses when to invoke
        // it.
        return FragmentComponentFactory.create(lifecycleOwner) {
            FeedEngineInnerComponent(lifecycleOwner, feedEventManager)
        }
    }
}
