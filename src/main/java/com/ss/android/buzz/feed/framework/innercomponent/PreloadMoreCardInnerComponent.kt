/*
 * Triggers a load-more refresh when the feed list nears its end. It does this from two sources: a
 * scroll listener installed in onSaveEvent, and per-item feed events in onFeedEvent. Both paths
 * funnel into preloadIfNeeded. That method compares the adapter's item count against the visible
 * window plus a threshold from the fragment arguments. It then sends a "load_more" RefreshEvent
 * only when the fragment-scoped FeedViewModel has data and accepts setLoadingEnabled(true).
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedEvents.RefreshEvent
import com.bytedance.i18n.android.jigsaw.engine.assembly.isCacheEligible
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.LocalArticleDataSource
import com.bytedance.i18n.business.service.feed.lifecycle.FeedItemEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.base.FeedViewModel
import com.ss.android.network.utils.NetworkStatusMonitor
import com.ss.android.uilib.feed.FeedLayoutUtils

/**
 * 预拉卡片的内置组件。用于实现拉到底部预拉时的逻辑。
 */
class PreloadMoreCardInnerComponent(private val fragment: MainFeedFragment, feedEventManager: FeedEventManager) :
    FragmentComponent(feedEventManager) {
    private val networkMonitor = NetworkStatusMonitor.getInstance()

    /**
     * Re-read from the fragment arguments on every access; it falls back to an empty string when
     * FeedArgs finds no category.
     */
    private val categoryName: String
        get() {
            return FeedArgs.getCategoryName(fragment.requireArguments()) ?: ""
        }

    /**
     * Defaults to -1 when the arguments carry no "FEED_TYPE" entry.
     */
    private val feedType: Int
        get() = fragment.requireArguments().getInt("FEED_TYPE", -1)

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        // The listener lives on the RecyclerView carried by the save action, so bottom detection
        // keeps working for as long as that view exists.
        action.recyclerViewAbs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle and dragging states are checked; settling and fling states never
                // trigger a preload from here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val itemCount = recyclerView.adapter?.itemCount
                    // 1. 列表滚动到底部
                    val isReachBottom =
                        (itemCount != null && itemCount != 0
                            && FeedLayoutUtils.findLastCompletelyVisiblePosition(recyclerView.layoutManager)
                            .let { it != RecyclerView.NO_POSITION && it == itemCount - 1 })
                    // 2. 无法继续向下滚动时同样预拉
                    if (!recyclerView.canScrollVertically(1) || isReachBottom) {
                        // Not forced, so the count threshold in preloadIfNeeded still applies. For
                        // example, with 20 items and position 19 fully visible, isReachBottom is
                        // true.
                        preloadIfNeeded(false)
                    }
                }
            }
        })
    }

    override fun onFeedEvent(action: FeedItemEvent) {
        super.onFeedEvent(action)

        val localArticle = action.item
        val holder = action.holder
        val pos = action.position

        // A null network monitor counts as disconnected. When offline, the item event still
        // proceeds if the category and feed type are cache-eligible.
        if (networkMonitor?.isConnected() != true && !isCacheEligible(categoryName, feedType)) {
            return
        }

        // When the holder sits at or before the event position, a preload happens only if the
        // holder is the last item. With 20 items, layoutPosition 19 passes and 5 returns. A holder
        // past the position skips this check entirely.
        if (holder.layoutPosition <= pos) {
            val rvPos = holder.layoutPosition
            val rv = recyclerView ?: return
            val lastPos = rv.layoutManager?.itemCount ?: return
            if (rvPos + 1 != lastPos) {
                return
            }
        }

        // Sample articles from the local data source force a preload, bypassing the count
        // threshold.
        preloadIfNeeded(LocalArticleDataSource.isSampleArticle(localArticle.id))
    }

    /**
     * 需要预拉时进行预拉
     */
    fun preloadIfNeeded(force: Boolean) {
        val rv = recyclerView
        val lm = rv?.layoutManager
        val adapterCount: Int = lm?.itemCount ?: 0
        val first = FeedLayoutUtils.findFirstVisiblePosition(lm)
        val last = FeedLayoutUtils.findLastVisiblePosition(lm)
        val visible = last - first + 1

        // With force false and an empty or missing layout manager, adapterCount is 0 and nothing
        // is sent.
        if (force || adapterCount > 0) {
            // For example, with first 10 and last 14, visible is 5. A threshold of 3 then preloads
            // once adapterCount is 18 or less. A missing "AT_LEAST_COUNT_BEFORE_PRELOAD" argument
            // reads as 0.
            if (force ||
                adapterCount <= first + visible + fragment.requireArguments().getInt("AT_LEAST_COUNT_BEFORE_PRELOAD")
            ) {
                // start preload
                if (viewModel.hasData() && viewModel.setLoadingEnabled(true)) {
                    RefreshEvent.send(null, "load_more", fragment.eventParamHelper)
                }
            }
        }
    }

    /**
     * Resolved lazily on first use and scoped to the fragment, so other components of the same
     * fragment get the same FeedViewModel.
     */
    private val viewModel: FeedViewModel by fragment.viewModels()
}
