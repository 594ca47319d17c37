package com.ss.android.buzz.immersive.component

import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.immersive.animation.tag

/**
 * The vertical immersive video feed's component: it tags its feed (FeedContext.tag) with its name, by which the feed's
 * video cards pick their binder (VideoCardModel.getBinderClass).
 */
class BuzzImmersiveVerticalComponent(fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {
    init {
        fragment.feedContext.tag = BuzzImmersiveVerticalComponent::class.java.simpleName
    }
}
