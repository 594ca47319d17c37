/*
 * Registers, through @ServiceBinding, a FeedComponentFactory that gives the main feed fragment a
 * PreloadMoreCardInnerComponent. create hands FragmentComponentFactory the fragment and a lambda.
 * That lambda builds the inner component from the same fragment and the FeedEventManager passed to
 * create.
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
class PreloadMoreCardProvider : FeedComponentFactory {

    /**
     * Holds the class's fully qualified name, which getComponentName returns unchanged on every
     * call.
     */
    private val componentId: String = PreloadMoreCardProvider::class.java.name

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
        // Each run of this lambda constructs a new PreloadMoreCardInnerComponent.
        PreloadMoreCardInnerComponent(
            lifecycleOwner, feedEventManager
        )
    }
}
