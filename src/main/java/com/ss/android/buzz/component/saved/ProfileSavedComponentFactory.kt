/*
 * Registered as a MainFeedComponent service, the factory builds a ProfileSavedBuzzFeedComponent
 * for a MainFeedFragment. FragmentComponentFactory wraps that construction.
 */
package com.ss.android.buzz.component.saved

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(MainFeedComponent::class)
class ProfileSavedComponentFactory : MainFeedComponent {

    companion object {
    }

    /**
     * The returned name is the component class name, and it identifies this component.
     */
    override fun getComponentName(): String = "ProfileSavedBuzzFeedComponent"

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The fragment is both the lifecycle owner passed to FragmentComponentFactory and the host
        // fragment given to the component.
        return FragmentComponentFactory.create(lifecycleOwner) {
            ProfileSavedBuzzFeedComponent(lifecycleOwner, feedEventManager)
        }
    }
}
