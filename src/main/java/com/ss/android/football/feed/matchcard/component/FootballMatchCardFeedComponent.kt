/*
 * A feed fragment component that handles three lifecycle events of the main feed fragment. On
 * create it may show a shimmer skeleton, on enable it registers the match card binders, and on
 * show it may hide the shimmer. The skeleton flag is read from IFootballSettings on each event
 * rather than cached, so the value seen at create and at show can differ if the setting changes
 * between them.
 */
package com.ss.android.football.feed.matchcard.component

import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnCreateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnShowEvent
import com.bytedance.i18n.registry.lookup.core.ServiceLocator
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.football.feed.matchcard.model.MatchCardView
import com.ss.android.football.feed.matchcard.card.FootballMatchCardBinder
import com.ss.android.football.feed.matchcard.card.FootballPopularMatchCardBinder
import com.ss.android.football.model.setting.IFootballSettings
import com.ss.android.framework.statistic.EventParamHelper

/**
 * 足球信息流
 */
class FootballMatchCardFeedComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

    override fun onCreateEvent(action: OnCreateEvent) {
        super.onCreateEvent(action)
        // This same flag also gates the hide in onShowEvent, so a shimmer shown here stays up
        // until a show event hides it.
        val enable = ServiceLocator.get(IFootballSettings::class).isFootballSkeletonEnable()
        if (enable) {
            fragment.shimmerRecyclerView?.showShimmer()
        }
    }

    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)
        // A single helper, keyed by the popular binder's class name, is handed to both binders.
        val popularReportInfo = EventParamHelper(fragment.eventParamHelper, FootballPopularMatchCardBinder::class.java.name)
        // Both binders are registered for the one MatchCardView class and use the fragment as
        // lifecycle owner. If feedListView is null, the safe call skips registration and no binder
        // is added.
        fragment.feedListView?.registerBinder(
            MatchCardView::class.java,
                FootballPopularMatchCardBinder(fragment.activity, fragment.feedEngine, popularReportInfo).also { it.lifecycleOwner = fragment },
                FootballMatchCardBinder(popularReportInfo).also { it.lifecycleOwner = fragment }
        )
    }

    override fun onShowEvent(action: OnShowEvent) {
        super.onShowEvent(action)
        val enable = ServiceLocator.get(IFootballSettings::class).isFootballSkeletonEnable()
        // The shimmer is hidden only when the setting is on and the event has enabled set. Any
        // other show event leaves it running.
        if (enable && action.enabled) {
            fragment.shimmerRecyclerView?.hideShimmer()
        }
    }

}
