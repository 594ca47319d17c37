/*
 * Registers the challenge detail feed component through service binding, so the main feed can find
 * it by name and create it for a fragment.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

/**
 * This binding lets the factory be discovered as a MainFeedComponent implementation.
 */
@ServiceBinding(MainFeedComponent::class)
class BuzzUgcChallengeLegacyFeedComponentFactory : MainFeedComponent{
  override val componentName: String = "BuzzUgcChallengeLegacyFeedComponent"

  override fun createComponent(
    lifecycleOwner: MainFeedFragment,
    viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
    feedEventManager: FeedEventManager
  ): FragmentComponent {
     // The lambda builds the component from the same fragment that is the lifecycle owner,
     // together with the feed event manager.
     return FragmentComponentFactory.create(lifecycleOwner) { BuzzUgcChallengeLegacyFeedComponent(lifecycleOwner, feedEventManager) }
  }

  companion object
}
