/*
 * Supplies the trends feed component to the feed framework under a fixed name. Each create call
 * builds a new TrendsFeedComponent and registers it as an observer of the fragment's lifecycle. It
 * also forwards every view lifecycle owner emitted by the LiveData to the component, so the
 * component follows both the fragment and each recreation of its view.
 */
package com.bytedance.i18n.business.trends.feed.card.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

/**
 * 提供[TrendsFeedComponent]
 */
@ServiceBinding(FeedComponentFactory::class)
class TrendsFeedComponentProvider : FeedComponentFactory {

    private val feedComponentName = "trends_popular_feed_component"

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        val component = TrendsFeedComponent(
            lifecycleOwner,
            feedEventManager
        )
        lifecycleOwner.lifecycle.addObserver(component)
        // Observed with the fragment itself as owner, so forwarding continues across view
        // recreations and stops only when the fragment is destroyed.
        viewLifecycleOwnerLiveData.observe(lifecycleOwner, ViewLifecycleOwnerObserver(
            component
        )
        )
        return component
    }

    /**
     * Returns the fixed name, identical for every component this provider creates.
     */
    override fun getComponentName(): String = feedComponentName

    internal class ViewLifecycleOwnerObserver(val component: TrendsFeedComponent) :
        Observer<LifecycleOwner> {
        override fun onChanged(owner: LifecycleOwner) {
            // Called once per emitted view owner, including after the view is recreated.
            component.observeViewLifecycle(owner)
        }
    }
}
