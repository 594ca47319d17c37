/*
 * Provides a WhatsAppAnimationInnerComponent for the main feed fragment and is bound as a
 * FeedComponentFactory implementation through @ServiceBinding. The host calls create with the
 * fragment and its FeedEventManager. create returns the FragmentComponent that
 * FragmentComponentFactory builds around that fragment from a lambda constructing the inner
 * component.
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
class WhatsAppAnimationProvider : FeedComponentFactory {

    /**
     * Derived from the class itself, so renaming or moving the class changes the name that
     * getComponentName reports.
     */
    private val componentId: String = WhatsAppAnimationProvider::class.java.name

    override fun getComponentName(): String = componentId

    init {
        // Executes during construction and calls getApplication on the ApplicationProvider
        // service.
        ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
    }

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>,
        feedEventManager: FeedEventManager
    ): FragmentComponent = FragmentComponentFactory.create(lifecycleOwner) {
        // Constructed with the same fragment that create received and the event manager passed
        // alongside it.
        WhatsAppAnimationInnerComponent(
            lifecycleOwner, feedEventManager
        )
    }
}
