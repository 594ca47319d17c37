/*
 * Adds spacing between feed items: on each save event it builds a FeedDividerDecoration and
 * attaches it to the recycler view carried by the action.
 */
package com.ss.android.buzz.home.category.h5native

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.view.FeedDividerDecoration
import com.ss.android.uilib.util.DimenUtils

class BuzzH5NativeFeedComponent(
    val fragment: MainFeedFragment,
    feedEventManager : FeedEventManager
): FragmentComponent (feedEventManager) {

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        val context = fragment.requireContext()
        val recyclerView = action.recyclerViewAbs
        val dividerItemDecoration =
            FeedDividerDecoration(context)
        // Both divider dimensions use the same 8dp conversion, truncated to whole pixels by toInt.
        val horizontalPadding = DimenUtils.dpToPx(context, 8f).toInt()
        dividerItemDecoration.setDividerSize(horizontalPadding, DimenUtils.dpToPx(context, 8f).toInt())
        recyclerView.addItemDecoration(dividerItemDecoration)
    }
}
