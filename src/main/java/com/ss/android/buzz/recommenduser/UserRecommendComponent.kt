package com.ss.android.buzz.recommenduser

import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.recommenduser.view.BuzzUserRecommendBinder
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Lets a feed show the recommended-users cards its stream carries: registers their binder on the
 * feed's card list once the feed is enabled.
 */
class UserRecommendComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) :
    FragmentComponent(feedEventManager) {

    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)
        if (!action.enabled) return
        val helper = EventParamHelper(fragment.eventParamHelper, BuzzUserRecommendBinder::class.java.name)
        fragment.feedListView?.registerBinder(
            RecommendUserItem::class.java,
            BuzzUserRecommendBinder(helper).also { it.lifecycleOwner = fragment }
        )
    }
}
