/*
 * Supplies the main feed fragment with a HeloFeedBasicEventParamInnerComponent and is registered
 * through @ServiceBinding as one implementation of FeedComponentFactory. The host calls create
 * with the fragment and its FeedEventManager. The result is the FragmentComponent that
 * FragmentComponentFactory builds around that fragment, from a lambda that constructs the inner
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
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.utils.ApplicationProvider

@ServiceBinding(value = FeedComponentFactory::class)
class HeloFeedBasicEventParamProvider : FeedComponentFactory {

    /**
     * The fully qualified class name,
     * "com.ss.android.buzz.feed.framework.innercomponent.HeloFeedBasicEventParamProvider", so each
     * provider class reports a different name.
     */
    private val componentId: String = HeloFeedBasicEventParamProvider::class.java.name

    override fun getComponentName(): String = componentId

    init {
        // Runs once for each instance, at construction, so the ApplicationProvider service lookup
        // happens before create can be called.
        ServiceFactory.getService(ApplicationProvider::class.java).value()
    }

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>,
        feedEventManager: FeedEventManager
    ): FragmentComponent = FragmentComponentFactory.create(lifecycleOwner) {
        HeloFeedBasicEventParamInnerComponent(
            lifecycleOwner,
            feedEventManager
        )
    }
}
