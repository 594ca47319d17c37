/*
 * Registers, through ServiceBinding as a MainFeedComponent, the factory that builds a
 * ProfilePostBuzzFeedComponent for a MainFeedFragment under the name returned by getComponentName.
 */
package com.ss.android.buzz.component.post

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.business.service.feed.lifecycle.createComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(MainFeedComponent::class)
class ProfilePostComponentFactory : MainFeedComponent {

    companion object {
    }

    override fun getComponentName(): String = "ProfilePostBuzzFeedComponent"


    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager

    ): FragmentComponent {
        // createComponent receives the fragment and a builder lambda, and the new component gets
        // that same fragment and the event manager.
        return createComponent(lifecycleOwner) {
            ProfilePostBuzzFeedComponent(lifecycleOwner, feedEventManager)
        }
    }

}
