/*
 * Adds stub-feed behaviour to a MainFeedFragment by reacting to lifecycle events delivered through
 * the FeedEventManager. When the feed skeleton setting is on, it starts the skeleton shimmer on
 * create and stops it on an enabled show event. A tabSelected flag is shared between the
 * bottom-tab observer and onLabeledEvent, so the labeled event scrolls at most once, and not at
 * all after a tab click. onSaveEvent adds an 8dp divider decoration to the recycler view.
 */
package com.ss.android.buzz.home.category.stub

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.business.home.tabs.MainTabDelegate
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnCreateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnLabeledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnShowEvent
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.settings.service.locator.ServiceLocator
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.setting.IFeedSettings
import com.ss.android.buzz.view.FeedDividerDecoration
import com.ss.android.uilib.util.DimenUtils

class StubFeedPageComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

    /**
     * Never reset to false. Once a tab click or the first qualifying labeled event sets it,
     * onLabeledEvent no longer scrolls.
     */
    private var tabSelected = false

    override fun bindView(view: View) {
        super.bindView(view)
        fragment.activity?.let {
            // viewLifecycleOwner throws if the fragment has no view, so this must run after the
            // view is created; observation stops with the view lifecycle.
            ServiceFactory.get(MainTabDelegate::class.java).getMainTab(it)?.intLiveData?.observe(fragment.viewLifecycleOwner, Observer { tabId ->
                val clickedTabId = fragment.arguments?.getInt("BottomTabId", -1)
                // Acts only when this fragment's own tab id is emitted and it is the current tab.
                // It then logs a click_tab refresh, blocks the later labeled-event scroll, and
                // scrolls with refresh after a delay of 100.
                if (clickedTabId == tabId && fragment.isCurrentTab()) {
                    FeedEvents.RefreshEvent.sendEvent(fragment.requireContext(), "click_tab", fragment.eventParamHelper)
                    tabSelected = true
                    fragment.feedAction.scroll(delay = 100, isRefresh = true)
                }
            })
        }
    }

    override fun onCreateEvent(action: OnCreateEvent) {
        super.onCreateEvent(action)
        if (ServiceLocator.get(IFeedSettings::class).feedSkeletonEnable()) {
            fragment.skeletonView?.startShimmer()
        }
    }

    override fun onLabeledEvent(action: OnLabeledEvent) {
        super.onLabeledEvent(action)
        // Scrolls once when the feed is labeled while visible. Refresh is requested only if the
        // fragment has already loaded; for example, isLoaded false gives a plain scroll with zero
        // delay.
        if (action.enabled && fragment.isFeedVisible() && !tabSelected) {
            tabSelected = true
            fragment.feedAction.scroll(delay = 0, isRefresh = fragment.isLoaded)
        }
    }

    override fun onShowEvent(action: OnShowEvent) {
        super.onShowEvent(action)
        if (ServiceLocator.get(IFeedSettings::class).feedSkeletonEnable()) {
            if (action.enabled) {
                fragment.skeletonView?.stopShimmer()
            }
        }
    }

    /**
     * A new FeedDividerDecoration, with both sizes set to 8dp converted to pixels, is added on
     * every save event.
     */
    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        val context = fragment.requireContext()

        val recyclerView = action.recyclerView

        val decoration = FeedDividerDecoration(context)
        decoration.setDividerSize(DimenUtils.dpToPx(context, 8f).toInt(), DimenUtils.dpToPx(context, 8f).toInt())
        recyclerView.addItemDecoration(decoration)
    }
}
