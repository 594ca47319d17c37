/*
 * Registers, with @ServiceBinding, a FeedComponentFactory that attaches a
 * SwipeRefreshLayoutConfigComponent to the main feed fragment. The factory's name is its fully
 * qualified class name. create passes the fragment to FragmentComponentFactory.create with a
 * lambda that builds the component from that fragment and the supplied FeedEventManager.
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
class SwipeRefreshLayoutConfigProvider : FeedComponentFactory {

    /**
     * Its value is the fully qualified name of SwipeRefreshLayoutConfigProvider, computed once
     * when the instance is created.
     */
    private val componentId: String = SwipeRefreshLayoutConfigProvider::class.java.name

    override fun getComponentName(): String = componentId

    init {
        // Calls getApplication on the ApplicationProvider service as the instance is constructed.
        ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
    }

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>,
        feedEventManager: FeedEventManager
    ): FragmentComponent = FragmentComponentFactory.create(lifecycleOwner) {
        // Unlike the other providers here, this one builds a class named
        // SwipeRefreshLayoutConfigComponent rather than one ending in InnerComponent.
        SwipeRefreshLayoutConfigComponent(
            lifecycleOwner,
            feedEventManager
        )
    }
}
