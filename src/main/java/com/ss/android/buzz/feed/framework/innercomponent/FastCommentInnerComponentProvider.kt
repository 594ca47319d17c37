/*
 * Registers a FeedComponentFactory for the main feed page. Its createComponent method returns
 * whatever FragmentComponentFactory produces from a lambda building a FastCommentInnerComponent
 * with the fragment and FeedEventManager. Creating the provider first fetches the application
 * through ServiceFactory and ApplicationProvider. getComponentName reports the class name as the
 * provider's identity.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.ApplicationProvider

@ServiceBinding(FeedComponentFactory::class)
class FastCommentInnerComponentProvider : FeedComponentFactory {
    init {
        ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
    }

    private val componentId = javaClass.name

    override fun getComponentName(): String {
        return componentId
    }

    override fun createComponent(lifecycleOwner: MainFeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>, feedEventManager: FeedEventManager): FragmentComponent {
        // Creation is deferred to FragmentComponentFactory through this lambda, which captures the
        // fragment and event manager.
        return FragmentComponentFactory.create(lifecycleOwner) {
            FastCommentInnerComponent(lifecycleOwner, feedEventManager)
        }
    }
}
