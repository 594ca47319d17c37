/*
 * Supplies ProfileGalleryBuzzFeedComponent to the main feed under a fixed component name and
 * creates it for the fragment it is given.
 */
package com.ss.android.buzz.component.gallery

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.business.service.feed.lifecycle.lazyComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

/**
 * Registers this class as an implementation of the MainFeedComponent service.
 */
@ServiceBinding(MainFeedComponent::class)
class ProfileGalleryComponentProvider : MainFeedComponent {

    companion object {
    }

    private var componentName = "ProfileGalleryBuzzFeedComponent"

    override fun getComponentName(): String {
        return componentName
    }

    override fun createComponent(lifecycleOwner: MainFeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>, feedEventManager: FeedEventManager): FragmentComponent {
        // The fragment that is passed in is also given to the component as its host, together with
        // the shared event manager.
        return lifecycleOwner.lazyComponent { ProfileGalleryBuzzFeedComponent(lifecycleOwner, feedEventManager) }
    }
}
