/*
 * Adds POI detail behaviour to a feed fragment. On create it registers a consumer for
 * FeedSectionAction. That consumer fills the action's empty container with a white background, an
 * inflated layout and a string resource. When the recycler is saved, the component adds a divider
 * decoration sized from 8dp in both dimensions.
 */
package com.ss.android.buzz.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedSectionAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.view.FeedDividerDecoration
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class BuzzPoiDetailComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) :
    FragmentComponent(feedEventManager) {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        feedEventManager.register(FeedSectionAction::class.java,
            object : ActionConsumer<FeedAction> {
                override fun consume(action: FeedAction) {
                    // Both casts assume the manager delivers only FeedSectionAction to this
                    // consumer, as registered, and that emptyContainer is a ViewGroup. Otherwise a
                    // ClassCastException is thrown.
                    val container = (action as FeedSectionAction).emptyContainer as ViewGroup
                    setupEmptyView(container)
                }
            }
        )
    }

    private fun setupEmptyView(container: ViewGroup) {
        container.setBackgroundColor(Color.WHITE)
        // attachToRoot is true, so the inflated views go straight into the container, and the
        // findViewById below searches them.
        LayoutInflater.from(fragment.context).inflate(R.layout.fw, container, true)
        val textView = container.findViewById<SSTextView>(R.id.base_empty_text)
        // The text is set only if the inflated layout contains base_empty_text.
        textView?.setText(fragment.resources.getString(R.string.nh))
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)

        val context = fragment.requireContext()
        val decoration = FeedDividerDecoration(context)
        decoration.setDividerSize(
            DimenUtils.dpToPx(context, 8f).toInt(),
            DimenUtils.dpToPx(context, 8f).toInt()
        )
        action.recyclerViewAbs.addItemDecoration(decoration)
    }
}
