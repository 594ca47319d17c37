/*
 * Bound as a FeedFragmentFactory for UGC_CHALLENGE_DETAIL_FEED. createFragment builds a
 * MainFeedFragment and fills its arguments from the incoming bundle and a new EventParamHelper. It
 * then adds the V2 action bar style and the request params to those same arguments.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The feed of a UGC challenge detail page: the entries of the challenge's category (524 song,
 * 525 effect, 531 topic).
 */
@ServiceBinding(FeedFragmentFactory::class)
class BuzzUgcChallengeFeedFactory : FeedFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.UGC_CHALLENGE_DETAIL_FEED

    override fun createFragment(helper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment =
        MainFeedFragment().apply {
            // The steps below write into these arguments, and requireArguments throws if the
            // fragment has none by then.
            assembleFragmentArguments(this, bundle, EventParamHelper(helper, fmKey))
            requireArguments().apply {
                putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
                // The one category read here becomes both the request's category name and the
                // engine param's category, next to the bundle's engine key.
                val category = FeedArgs.getCategory(bundle)
                FeedArgs.putParams(
                    this,
                    FeedRequestParams(
                        categoryName = category,
                        engineParam = JigsawCoreEngineParam(FeedArgs.getEngineKey(bundle), category)
                    )
                )
            }
        }
}
