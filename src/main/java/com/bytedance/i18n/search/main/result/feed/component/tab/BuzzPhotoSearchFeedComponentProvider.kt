/*
 * Supplies the photo search feed component to a main feed fragment, and is annotated with
 * ServiceBinding under MainFeedComponent. create hands FragmentComponentFactory.createLazily a
 * block that builds a BuzzPhotoSearchFeedComponent from the fragment and its event manager.
 */
package com.bytedance.i18n.search.main.result.feed.component.tab

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(MainFeedComponent::class)
class BuzzPhotoSearchFeedComponentProvider : MainFeedComponent {
  /**
   * A fixed string that getComponentName returns, so every instance reports the same name.
   */
  private val componentName = "BuzzPhotoSearchFeedComponent"

  override fun getComponentName() = componentName

  /**
   * The block is not run here; createLazily decides when to call it.
   */
  override fun create(
    lifecycleOwner: MainFeedFragment,
    viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
    feedEventManager: FeedEventManager
  ): FragmentComponent = FragmentComponentFactory.createLazily(lifecycleOwner) {
    BuzzPhotoSearchFeedComponent(lifecycleOwner, feedEventManager)
  }
}
