/*
 * Feed component for the configurable main feed. When the recycler is saved, it adds a divider
 * decoration. When the view is bound inside the main activity, it observes the main tab's integer
 * LiveData. Each emission then refreshes the feed with the "click_tab" source and scrolls to the
 * top.
 */
package com.ss.android.buzz.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.business.home.tabs.MainTabDelegate
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.view.FeedDividerDecoration
import com.ss.android.uilib.util.DimenUtils

class BuzzMainConfigurableComponent(private val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)

        val context = fragment.requireContext()
        val recyclerView = action.recyclerViewAbs
        val decoration = FeedDividerDecoration(context)
        // Both divider dimensions use the value dpToPx returns for 8dp, truncated to Int.
        decoration.setDividerSize(DimenUtils.dpToPx(context, 8f).toInt(), DimenUtils.dpToPx(context, 8f).toInt())
        recyclerView.addItemDecoration(decoration)
    }

    override fun bindView(view: View) {
        super.bindView(view)
        // A fragment with no activity registers no observer.
        val mainActivity = fragment.activity ?: return
        if (ServiceFactory.getService(MainTabDelegate::class.java).isMainActivity(mainActivity)) {
            // The observer is tied to viewLifecycleOwner, so it stops when the fragment's view is
            // destroyed. An emission acts only while isEventEnabled() returns true; otherwise it
            // is ignored.
            ServiceFactory.getService(MainTabDelegate::class.java).getMainTab(mainActivity)?.intLiveData?.observe(fragment.viewLifecycleOwner, Observer<Int> {
                if (fragment.isEventEnabled()) {
                    FeedEvents.RefreshEvent.send(fragment.requireContext(), "click_tab", fragment.eventParamHelper)
                    fragment.scrollHelper.scrollToTop(100, true)
                }
            })
        }
    }
}
