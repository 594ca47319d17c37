package com.ss.android.buzz.immersive.component

import android.graphics.Color
import android.ss.com.uilanguage.UiLanguageManager
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.immersive.ImmersiveFocusHandler
import com.ss.android.buzz.immersive.animation.ImmersivePlaceholder
import com.ss.android.buzz.immersive.animation.ImmersiveSpacer
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.buzz.immersive.animation.tag
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardBinder
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The immersive video feed's component: it tags its feed (FeedContext.tag) with its name, by which the feed's
 * video cards pick their binder (VideoCardModel.getBinderClass), and pages the feed's list with its snap helper
 * (FeedContext's ImmersivePlaceholder), which tells the focus handler (ImmersiveSpacer) each video that comes to rest.
 * Its video cards are the dark card (BuzzVideoFeedCardBinder), registered as ImmersiveVideoComponent does.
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
        // Cards change in place while the list pages: a removal's animation left running on a card that is
        // bound again (whose bind ends it) would recycle a card still in the list.
        action.recyclerViewAbs.itemAnimator = null
    }

    /** The card list is set: the feed's video cards show as the dark card, paged by the snap helper. */
    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)
        val config = BuzzVideoCardConfig(
            UiLanguageManager.getCurrentLocale(), EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, fragment.channelName, fragment,
            NormalLifecycleOwner(fragment.lifecycle), BuzzActionBarStyle.V2, null, fragment, fragment.feedContext,
            fragment.channelName
        )
        fragment.feedListView?.registerBinder(
            VideoCardModel::class.java,
            BuzzVideoFeedCardBinder(
                config, EventParamHelper(fragment.eventParamHelper, BuzzVideoFeedCardBinder::class.java.name), immersiveTracker
            )
        )
    }

    override fun bindView(view: View) {
        super.bindView(view)
        view.findViewById<ViewGroup>(R.id.fragment_layout_root)?.setBackgroundColor(Color.parseColor("#0D0D0D"))
    }
}
