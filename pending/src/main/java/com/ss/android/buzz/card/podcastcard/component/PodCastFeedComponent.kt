/*
 * Registers the podcast card binder with the host feed fragment once this component is enabled.
 * feedFragment must be assigned before onEnabledEvent runs. The event handler reads the action bar
 * style from the fragment's arguments and builds a PodCastCardConfig from the locale, the feed
 * type, the category and the fragment itself. It wraps that config in a BuzzPodCastCardBinder and
 * registers the binder for PodCastCardItem, so items of that class in the fragment's list are
 * rendered by it.
 */
package com.ss.android.buzz.card.podcastcard.component

import android.ss.com.uilanguage.UiLanguageManager
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.getFeedExtraConfigs
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.podcastcard.BuzzPodCastCardBinder
import com.ss.android.buzz.card.podcastcard.PodCastCardConfig
import com.ss.android.buzz.card.podcastcard.model.PodCastCardItem
import com.ss.android.buzz.feed.FeedUtils
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.lifecycle.IRecyclerViewItemStateOwner
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.AbsFragment

class PodCastFeedComponent protected constructor():
    FragmentComponent(null) {
    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)
        // The host fragment must carry "ACTION_BAR_STYLE" in its arguments; requireArguments
        // throws if the fragment has no arguments at all.
        val fragmentExtraString = feedFragment.requireArguments().getString("ACTION_BAR_STYLE")
        require(fragmentExtraString != null) { "ACTION_BAR_STYLE must be set when instant FeedFragment" }
        // valueOf needs the exact name of a BuzzActionBarStyle constant and throws
        // IllegalArgumentException for any other string, including a lowercase variant.
        val actionBarStyle = BuzzActionBarStyle.valueOf(fragmentExtraString)
        val binderRegistry = feedFragment.getBinderRegistry()
        val buzzFeedStatisticHelper = feedFragment.statisticHelper
        val currentLocale = UiLanguageManager.getCurrentLocale()
        val category = feedFragment.getCategory()
        // The same fragment is passed in three roles; each cast throws ClassCastException if
        // MainFeedFragment does not implement that type. The extra map is null when no extra
        // configs exist for the feed type.
        val podCastCardConfig = PodCastCardConfig(
            currentLocale,
            EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            FeedUtils.isFeedTypeEnabled(feedFragment.getFeedType()),
            category,
            actionBarStyle,
            feedFragment as LifecycleOwner,
            feedFragment as IRecyclerViewItemStateOwner,
            feedFragment as AbsFragment,
            getFeedExtraConfigs(feedFragment.getFeedType())?.getExtraMap(),
            feedFragment.getFeedType()
        )
        // The binder's EventParamHelper is chained to the fragment's statistic helper and tagged
        // with the binder's class name.
        val jigsawItemViewBinder: JigsawItemViewBinder<PodCastCardItem> = BuzzPodCastCardBinder(podCastCardConfig, EventParamHelper(buzzFeedStatisticHelper, BuzzPodCastCardBinder::class.java.name))
        jigsawItemViewBinder.lifecycleOwner = feedFragment
        // Registration is keyed by item class, so every PodCastCardItem bound by this registry
        // goes through this binder.
        binderRegistry.registerBinder(PodCastCardItem::class.java, jigsawItemViewBinder)
    }

    /**
     * Lateinit, so reading it before assignment (for example, an enable event that arrives first)
     * throws UninitializedPropertyAccessException.
     */
    lateinit var feedFragment: MainFeedFragment
}
