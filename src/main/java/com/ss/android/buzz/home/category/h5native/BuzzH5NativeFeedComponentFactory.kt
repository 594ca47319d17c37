/*
 * Registers, through ServiceBinding as a MainFeedComponent, a factory named
 * "BuzzH5NativeFeedComponent". That is the same string H5NativeFeedProvider lists in its feed
 * components. create wraps construction of a BuzzH5NativeFeedComponent for the given feed fragment
 * in FragmentComponentFactory.create.
 */
package com.ss.android.buzz.home.category.h5native

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(MainFeedComponent::class)
class BuzzH5NativeFeedComponentFactory : MainFeedComponent {

    private var componentName: String = "BuzzH5NativeFeedComponent"

   override fun getComponentName() = componentName

   override fun create(
       lifecycleOwner: MainFeedFragment,
       viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
       feedEventManager: FeedEventManager
   ): FragmentComponent {
       // The lambda builds the component with the same fragment and event manager that were passed
       // to create.
       return FragmentComponentFactory.create(lifecycleOwner) {
           BuzzH5NativeFeedComponent(lifecycleOwner, feedEventManager)
       }
   }

   companion object
}
