package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.getComponentActionDispatcher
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
            // Every scroll-state change is forwarded, not only idle, using the dispatcher of the
            // current feed context.
            FastCommentBoxHelper.onTabChanged(newState, getComponentActionDispatcher(fragment.feedContext))
        }
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        action.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun c(owner: LifecycleOwner) {
        super.c(owner)
        FastCommentBoxHelper.restartDelayedDispatch(getComponentActionDispatcher(fragment.feedContext))
    }

    override fun a(owner: LifecycleOwner) {
        super.a(owner)
        // Observing with the fragment as owner ends delivery when the fragment is destroyed.
        fragment.feedViewModel.cardDataStore.observe(fragment, Observer<CardDataStore> { store ->
            if (store.extendStatus.isSuccess && store.extendStatus.isRefresh) {
                FastCommentBoxHelper.clearChannel(fragment.channel)
                FastCommentBoxHelper.restartDelayedDispatch(getComponentActionDispatcher(fragment.feedContext))
            }
        })
    }
}
