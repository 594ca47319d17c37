/*
 * Implements FeedFragmentFactory as a bound service that reads state from feed fragments and
 * builds new ones. The query methods take a nullable Fragment and act only when it is a
 * MainFeedFragment whose feedRecView or feedRepository is present. Otherwise they return null or
 * false, or do nothing. createFeedFragment asks FeedFragmentFactory2 first and falls back to its
 * own switch on FeedType only when that returns null. initFeed schedules the test feed activity
 * rather than setting anything up.
 */
package com.bytedance.i18n.business.service.feed.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.business.service.mediarepost.ImpressionInfo
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.findMaxVisibleCard
import com.ss.android.buzz.feed.framework.findVisibleCardList
import com.ss.android.buzz.feed.testchannel.TestFeedActivity
import com.ss.android.buzz.feed.testchannel.TestFeedConfig
import com.ss.android.buzz.fragment.BuzzPoiDetailFragment
import com.ss.android.buzz.home.category.h5.BuzzCommonH5TabFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(FeedFragmentFactory::class)
class FeedServiceImpl : FeedFragmentFactory {
    /**
     * Returns null when the fragment is not a MainFeedFragment or has no feedRecView; otherwise it
     * returns whatever findVisibleCardList reports.
     */
    override fun getFeedItems(fragment: Fragment?): List<FeedCard>? {
        val mainFeedFragment = fragment as? MainFeedFragment
        val recView = mainFeedFragment?.feedRecView ?: return null
        return recView.findVisibleCardList()
    }

    override fun getActiveItem(fragment: Fragment?): FeedCard? =
        (fragment as? MainFeedFragment)?.feedRecView?.findMaxVisibleCard()

    /**
     * Builds the impression from the card that findMaxVisibleCard picks, using its groupId, itemId
     * and impr_id; yields null when there is no recycler view or no such card.
     */
    override fun getFeedParams(fragment: Fragment?): ImpressionInfo? {
        val mainFeedFragment = fragment as? MainFeedFragment
        val recView = mainFeedFragment?.feedRecView ?: return null
        val maxVisibleCard = recView.findMaxVisibleCard()
        if (maxVisibleCard != null) {
            return ImpressionInfo(maxVisibleCard.groupId, maxVisibleCard.itemId, maxVisibleCard.impr_id)
        }
        return null
    }

    /**
     * Only a MainFeedFragment is tested further, so a PopularFeedFragment or BuzzPoiDetailFragment
     * that is not also a MainFeedFragment gives false here even though isFragmentOfType maps those
     * types.
     */
    override fun isFeedType(fragment: Fragment?, targetType: FeedType): Boolean {
        if (fragment is MainFeedFragment) {
            return isFragmentOfType(fragment, targetType)
        }
        return false
    }

    // Opens the test feed page two seconds after being called.
    override fun initFeed(context: Context, bundle: Bundle?) {
        // The coroutine runs in GlobalScope, so no lifecycle cancels it, and it holds the context
        // until the activity is started.
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            withContext(ThreadPools.mainDispatcher()) {
                delay(2000L)
                val intent = Intent(context, TestFeedActivity::class.java)
                intent.putExtra("config", TestFeedConfig("", "", ""))
                context.startActivity(intent)
            }
        }
    }

    /**
     * Passes the active flag to the repository's updateItemState; a non-MainFeedFragment or a
     * missing repository makes the call a silent no-op.
     */
    override fun setFeedActive(fragment: Fragment?, active: Boolean) {
        val mainFeedFragment = fragment as? MainFeedFragment
        val feedRepository = mainFeedFragment?.feedRepository ?: return
        feedRepository.updateItemState(0L, active)
    }

    override fun createFeedFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        // Copies the caller's bundle so arguments added by the builders do not land in the
        // caller's Bundle.
        val fragmentArgs = Bundle(bundle)
        // A fallback helper named after this class is used by the local branches when the caller
        // passes none.
        val helper = eventParamHelper ?: EventParamHelper(null, this::class.java.simpleName)
        val builtFragment = FeedFragmentFactory2.createFragment(eventParamHelper, fragmentArgs, fmKey, type)
        if (builtFragment != null) {
            return builtFragment
        }
        val feedFragment: Fragment
        when (type) {
            // H5 tabs are built directly and then get the copied arguments and helper attached.
            FeedType.CONFIGURABLE_H5_FEED -> {
                feedFragment = BuzzCommonH5TabFragment()
                assembleFragmentArguments(feedFragment, fragmentArgs, helper)
            }
            FeedType.POI_FEED_V1 -> feedFragment = BuzzPoiDetailFragment.newInstance(fragmentArgs, helper)
            // MAIN_FEED always throws here, and so does any type that FeedFragmentFactory2 did not
            // build and that has no branch.
            FeedType.MAIN_FEED -> throw IllegalArgumentException("can not create main feed, cause it is abstract class!")
            else -> throw IllegalArgumentException("不应该走到这里，如果走到这里注意检查自己场景的FeedType是否实现IFeedFragmentBuilder")
        }
        return feedFragment
    }
}
