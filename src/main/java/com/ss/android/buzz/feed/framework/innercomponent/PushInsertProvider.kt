/*
 * Provides a PushInsertInnerComponent for the main feed fragment and is bound as a
 * FeedComponentFactory implementation through @ServiceBinding. getComponentName identifies the
 * provider by its own class name. create wraps construction of the inner component, from the
 * fragment and FeedEventManager, in FragmentComponentFactory.create keyed on that fragment.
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
class PushInsertProvider : FeedComponentFactory {

    /**
     * Evaluates to "com.ss.android.buzz.feed.framework.innercomponent.PushInsertProvider", which
     * stays fixed for the life of the instance.
     */
    private val componentId: String = PushInsertProvider::class.java.name

    override fun getComponentName(): String = componentId

    init {
        // Executed as part of construction, before any call to create.
        ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
    }

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>,
        feedEventManager: FeedEventManager
    ): FragmentComponent = FragmentComponentFactory.create(lifecycleOwner) {
        // The inner component receives the same fragment that FragmentComponentFactory receives,
        // together with the event manager.
        PushInsertInnerComponent(
            lifecycleOwner,
            feedEventManager
        )
    }
}
