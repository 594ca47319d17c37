/*
 * Provides the upload-card feed component under the name "buzz_ugc_feed_component" and creates one
 * UgcUploadFeedComponent for each MainFeedFragment it is given. create connects the component to
 * the fragment's lifecycle and passes it each new view lifecycle owner. This lets the component
 * follow both the fragment and the views it recreates.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.component

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

/**
 * The ServiceBinding annotation binds this class as an implementation of FeedRefreshComponent.
 */
@ServiceBinding(value = FeedRefreshComponent::class)
class UgcUploadFeedComponentProvider : FeedRefreshComponent {

    override fun getComponentName(): String = "buzz_ugc_feed_component"

    override fun create(
        lifecycleOwner: MainFeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        val component = UgcUploadFeedComponent(lifecycleOwner, feedEventManager)
        // The component receives the fragment's lifecycle events as well as the feed events that
        // come through feedEventManager.
        lifecycleOwner.lifecycle.addObserver(component)
        // The fragment owns this observer, so it outlives view recreation and reports every new
        // view owner until the fragment is destroyed.
        viewLifecycleOwnerLiveData.observe(
            lifecycleOwner,
            object : Observer<LifecycleOwner> {
                override fun onChanged(viewLifecycleOwner: LifecycleOwner) {
                    component.onViewLifecycleOwnerChanged(viewLifecycleOwner)
                }
            }
        )

        return component
    }
}
