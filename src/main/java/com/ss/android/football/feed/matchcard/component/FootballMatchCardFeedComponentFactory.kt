/*
 * Registers, via ServiceBinding on MainFeedComponent, a factory that supplies the football match
 * card component to the main feed. The view lifecycle LiveData passed to create is not used.
 */
package com.ss.android.football.feed.matchcard.component

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

/**
 * 足球信息流
 */
@ServiceBinding(value = MainFeedComponent::class)
class FootballMatchCardFeedComponentFactory : MainFeedComponent {
    override fun getComponentName(): String = "FootballMatchCardFeedComponent"

    override fun create(lifecycleOwner: MainFeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>, feedEventManager: FeedEventManager): FragmentComponent {
        // Construction is deferred to FragmentComponentFactory. The same fragment becomes the
        // component's source of views and lifecycle.
        return FragmentComponentFactory.create(lifecycleOwner) { FootballMatchCardFeedComponent(lifecycleOwner, feedEventManager) }
    }

}
