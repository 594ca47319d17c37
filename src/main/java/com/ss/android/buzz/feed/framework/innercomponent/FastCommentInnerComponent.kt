/*
 * Drives FastCommentBoxHelper from a feed page using the feed context's component action
 * dispatcher. Scroll listener registration happens on each save event, with every scroll state
 * change forwarded to the helper. On resume, and after each successful refresh of the feed data,
 * the delayed dispatch restarts; a refresh also clears the helper's state for the page's channel
 * first.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.componentActionDispatcher
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.section.interactionbar.helper.FastCommentBoxHelper

class FastCommentInnerComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Every state change, idle, dragging or settling, is passed through, with the raw
            // newState value.
            FastCommentBoxHelper.onTabChanged(newState, fragment.feedContext.componentActionDispatcher)
        }
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        action.recyclerViewAbs.addOnScrollListener(scrollListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        FastCommentBoxHelper.restartDelayedDispatch(fragment.feedContext.componentActionDispatcher)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The observer follows the fragment's lifecycle; only a store that is both successful and
        // a refresh acts, so load-more results and failures are ignored.
        fragment.feedViewModel.dataModelLive.observe(fragment, Observer<CardDataStore> { store ->
            if (store.extendStatus.isSuccess && store.extendStatus.isRefresh) {
                // Cleared before the restart so the restarted dispatch begins with this channel's
                // state emptied.
                FastCommentBoxHelper.clearChannel(fragment.channelName)
                FastCommentBoxHelper.restartDelayedDispatch(fragment.feedContext.componentActionDispatcher)
            }
        })
    }
}
