package com.ss.android.buzz.immersive.component

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.immersive.ImmersiveFocusHandler
import com.ss.android.buzz.immersive.animation.ImmersivePlaceholder
import com.ss.android.buzz.immersive.animation.ImmersiveSpacer
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.buzz.immersive.animation.tag
import id.co.quavinia.R

/**
 * The immersive video feed's component: it tags its feed (FeedContext.tag) with its name, by which the feed's
 * video cards pick their binder (VideoCardModel.getBinderClass), and pages the feed's list with its snap helper
 * (FeedContext's ImmersivePlaceholder), which tells the focus handler (ImmersiveSpacer) each video that comes to rest.
 */
open class BuzzImmersiveComponent(private val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {
    val immersiveTracker = VideoFeedSnapHelper()

    init {
        fragment.feedContext.tag = BuzzImmersiveComponent::class.java.simpleName
        fragment.feedContext.put2(ImmersivePlaceholder::class.java, immersiveTracker)
        fragment.feedContext.put2(ImmersiveSpacer::class.java, ImmersiveFocusHandler())
        // The page's intent says whether a list at rest snaps back to the focused video.
        immersiveTracker.isSnapEnabled = fragment.arguments?.getBoolean("immersive_enable") ?: false
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        immersiveTracker.attachToRecyclerView(action.recyclerViewAbs)
    }

    override fun bindView(view: View) {
        super.bindView(view)
        view.findViewById<ViewGroup>(R.id.fragment_layout_root)?.setBackgroundColor(Color.parseColor("#0D0D0D"))
    }
}
