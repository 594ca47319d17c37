package com.ss.android.buzz.card.babe.breakingnews.landingpage

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.home.api.HomeConfig
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.service.api.FeedFragmentProvider
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(FeedFragmentProvider::class)
class BreakingNewsFeedProvider : FeedFragmentProvider {
    override val feedType: FeedType
        get() = FeedType.BREAKING_NEWS

    override fun createFragment(
        helper: EventParamHelper?,
        bundle: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment = MainFeedFragment().apply {
        // Arguments must be assembled first, since requireArguments throws when a fragment has
        // none.
        assembleFragmentArguments(this, bundle, EventParamHelper(helper, fmKey))
        requireArguments().apply {
            putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
            // True only when the requested category equals the home channel id. In that case the
            // feed consumes the first-request params.
            val localCh = ServiceFactory.getService(HomeConfig::class.java).channelId == FeedArgs.getCategory(bundle)
            val param = JigsawCoreEngineParam(
                FeedArgs.getEngineKey(bundle),
                FeedArgs.getCategory(bundle),
                isLoadAsync = false
            ).apply {
                setQueryExtraParam(
                    k = "module_id",
                    v = bundle.getString("module_id") ?: "0"
                )
                setQueryExtraParam(
                    k = "module_type",
                    v = bundle.getString("module_type") ?: "0"
                )
            }
            // The stub component always comes after any caller-supplied ids. Duplicates are not
            // checked.
            val componentIds = (bundle.getStringArrayList("CUSTOM_COMPONENT_IDS") ?: arrayListOf())
            componentIds.add("StubFeedPageComponent")

            FeedArgs.setRequestParams(
                this@apply,
                FeedRequestParams(
                    category = FeedArgs.getCategory(bundle),
                    extraParams = param,
                    shouldConsumeFirstReqParams = localCh,
                    isLoadMoreOnly = true,
                    customComponentIds = componentIds
                )
            )
        }
    }
}
