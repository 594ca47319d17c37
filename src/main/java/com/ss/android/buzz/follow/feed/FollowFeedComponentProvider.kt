/*
 * Registered as a feed component under one fixed name. The follow feed fragment lists that name,
 * which leads to this provider. Each create call builds a new FollowFeedComponent, observes the
 * fragment lifecycle with it and passes each new view lifecycle owner to it.
 */
package com.ss.android.buzz.follow.feed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

/**
 * 关注页Fragment内的数据实现
 */
@ServiceBinding(MainFeedComponent::class)
class FollowFeedComponentProvider : MainFeedComponent {

    companion object {
        const val FOLLOW_FEED_COMPONENT = "follow_feed_component"
    }

    override fun getComponentName(): String = FOLLOW_FEED_COMPONENT

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {

        val component = FollowFeedComponent(lifecycleOwner, feedEventManager)
        lifecycleOwner.lifecycle.addObserver(component)
        // The view owner is forwarded separately because it changes with each view while the
        // fragment itself lives on.
        viewLifecycleOwnerLiveData.observe(lifecycleOwner, Observer { viewLifecycleOwner ->
            component.onViewLifecycleOwnerChanged(viewLifecycleOwner)
        })
        return component
    }
}
