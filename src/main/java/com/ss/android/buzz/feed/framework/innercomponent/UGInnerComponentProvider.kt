/*
 * Supplies the main feed fragment with a UGInnerComponent and is registered via @ServiceBinding as
 * a FeedComponentFactory. create delegates to FragmentComponentFactory.create, passing the
 * fragment and a lambda. The lambda builds UGInnerComponent from that fragment and the
 * FeedEventManager given to create.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.ApplicationProvider

@ServiceBinding(value = FeedComponentFactory::class)
class UGInnerComponentProvider: FeedComponentFactory {
    /**
     * Set to the fully qualified name
     * "com.ss.android.buzz.feed.framework.innercomponent.UGInnerComponentProvider".
     */
    private val componentId: String = UGInnerComponentProvider::class.java.name

    override fun getComponentName(): String = componentId

    init {
        // Runs when the provider is instantiated, ahead of getComponentName or create.
        ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
    }

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>,
        feedEventManager: FeedEventManager
    ): FragmentComponent = FragmentComponentFactory.create(lifecycleOwner) {
        // Each run of the lambda creates a fresh UGInnerComponent bound to the given fragment and
        // event manager.
        UGInnerComponent(
            lifecycleOwner,
            feedEventManager
        )
    }
}
