package com.ss.android.buzz.immersive.component

import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.immersive.animation.tag

/**
 * The vertical immersive video feed's component: paged like the horizontal one, its feed tagged with its own name,
 * by which the feed's video cards pick their binder (VideoCardModel.getBinderClass).
 */
class BuzzImmersiveVerticalComponent(fragment: MainFeedFragment, feedEventManager: FeedEventManager) : BuzzImmersiveComponent(fragment, feedEventManager) {
    init {
        fragment.feedContext.tag = BuzzImmersiveVerticalComponent::class.java.simpleName
    }
}
