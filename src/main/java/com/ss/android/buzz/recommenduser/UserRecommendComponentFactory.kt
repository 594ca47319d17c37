/*
 * Registers the user-recommend feature as a named feed component. When the feed asks for it,
 * createComponent hands FragmentComponentFactory a lambda that builds a UserRecommendComponent,
 * which receives the main feed fragment and its event manager.
 */
package com.ss.android.buzz.recommenduser

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(keyClass = FeedComponentFactory::class)
class UserRecommendComponentFactory : FeedComponentFactory {

    /**
     * The factory reports this name through getComponentName.
     */
    private val componentName = "user_recommend_component"

    override fun getComponentName() = componentName

    override fun createComponent(lifecycleOwner: MainFeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>, feedEventManager: FeedEventManager): FragmentComponent {
        return FragmentComponentFactory.create(lifecycleOwner) {
            UserRecommendComponent(lifecycleOwner, feedEventManager)
        }
    }

    companion object {
    }
}
