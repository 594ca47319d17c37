/*
 * Adds a recommended-users list to the follow feed page's empty layout the first time that layout
 * is laid out while visible. When a view lifecycle owner arrives, it registers a global layout
 * listener on empty_layout. On each pass the listener checks visibility, and showRecommend inserts
 * the list, builds its presenter against the fragment and refreshes. onDestroyView removes the
 * listener and clears the three fields, so the next view of the page gets a list of its own.
 */
package com.ss.android.buzz.follow.feed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.category.tab.KolRecommendDelegate
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.PresenterConfig
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The follow feed's page part: once the feed answers with no posts, its empty view shows the
 * recommended users to follow (KolRecommendDelegate, scene FOLLOW_FEED), loaded once per page view.
 */
class FollowFeedComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager), LifecycleObserver {

    /**
     * Non-null once the list has been added, and it keeps showRecommend from running twice for the
     * same view.
     */
    private var recommendView: View? = null
    private var listenedLayout: ViewGroup? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The page shows its empty view once its feed answers with no posts: the recommendations go
     * in then.
     */
    override fun onViewLifecycleOwnerChanged(viewLifecycleOwner: LifecycleOwner?) {
        // A null owner means there is no view, so nothing is registered.
        val owner = viewLifecycleOwner ?: return
        observeViewLifecycle(owner)
        // With no page view or no empty_layout, no listener is set and no recommendations show for
        // this view.
        val emptyLayout = fragment.view?.findViewById<ViewGroup>(R.id.empty_layout) ?: return
        // Global layout fires on every layout pass, so this check runs many times; the
        // recommendView guard limits the insert to the first visible pass.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            if (emptyLayout.visibility == View.VISIBLE) {
                showRecommend(emptyLayout)
            }
        }
        emptyLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Kept so onDestroyView can remove the listener from this same view's observer.
        listenedLayout = emptyLayout
        layoutListener = listener
    }

    private fun showRecommend(emptyLayout: ViewGroup) {
        if (recommendView != null) {
            return
        }
        val delegate = ServiceFactory.getService(KolRecommendDelegate::class.java)
        val listView = delegate.createHolderFactory(emptyLayout.context)
        emptyLayout.addView(
            listView as View,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        recommendView = listView
        // Read once so the presenter and the refresh below share a repository, since the shown
        // delegate builds a new one on each call.
        val repository = delegate.config
        // Lifecycle events come from the fragment itself, not from the view lifecycle owner.
        delegate.createAdapter(
            listView,
            EventParamHelper(fragment.eventParamHelper, FollowFeedComponent::class.java.name),
            repository,
            PresenterConfig(scene = KOLScene.FOLLOW_FEED),
            fragment
        )
        repository.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val listener = layoutListener
        if (listener != null) {
            // The isAlive check is there because a ViewTreeObserver that is no longer alive throws
            // IllegalStateException on removal.
            listenedLayout?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(listener)
        }
        layoutListener = null
        listenedLayout = null
        // Clearing recommendView lets the next view of the page insert a fresh list.
        recommendView = null
    }
}
