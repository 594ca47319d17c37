/*
 * Styles each SwipeRefreshLayout the feed hands out through FeedRefreshAction. It registers a
 * consumer with the event manager at construction time, which then applies the colors, pull
 * distance and indicator size.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshAction
import com.ss.android.buzz.feed.framework.MainFeedFragment
import id.co.quavinia.R

/**
 * 配置SwipeRefreshLayout的内置组件。
 */
class SwipeRefreshLayoutConfigComponent(
    val fragment: MainFeedFragment,
    mainFeedEventManager: FeedEventManager
) : FragmentComponent(mainFeedEventManager) {

    /**
     * Applies the feed's colors, trigger distance and indicator size to every SwipeRefreshLayout
     * delivered by a FeedRefreshAction.
     */
    private val actionHandler = object : ActionConsumer<FeedRefreshAction> {
        override fun consume(action: FeedRefreshAction) {
            val swipeRefreshLayout = action.refreshLayoutCustom
            val res = fragment.resources
            // Colors come from the fragment's resources, so they follow its current configuration.
            swipeRefreshLayout.setColorSchemeColors(res.getColor(R.color.swipe_refresh_scheme_color))
            // The pull distance needed to start a refresh, in pixels as SwipeRefreshLayout defines
            // it.
            swipeRefreshLayout.setDistanceToTriggerSync(300)
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(res.getColor(R.color.swipe_refresh_background_color))
            swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT)
        }
    }

    init {
        // Registered in init, so layouts delivered right after construction are already styled.
        feedEventManager.register(FeedRefreshAction::class.java, actionHandler)
    }
}
