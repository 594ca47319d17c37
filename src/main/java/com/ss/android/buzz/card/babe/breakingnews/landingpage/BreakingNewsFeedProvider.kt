/*
 * Supplies the breaking-news feed page as a MainFeedFragment through the FeedFragmentFactory
 * service binding. createFragment first builds the fragment's arguments from the caller's bundle
 * and an EventParamHelper keyed by fmKey. It then adds to those arguments an action bar style and
 * a FeedRequestParams. That object carries an engine param with module_id and module_type query
 * values and a component list that always ends with a stub page component.
 */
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
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(FeedFragmentFactory::class)
class BreakingNewsFeedProvider : FeedFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.BREAKING_NEWS

    override fun createFragment(
        helper: EventParamHelper?,
        bundle: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment = MainFeedFragment().apply {
        // This runs before requireArguments() below, which throws when the fragment has no
        // arguments bundle.
        assembleFragmentArguments(this, bundle, EventParamHelper(helper, fmKey))
        requireArguments().apply {
            putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
            // True only when the bundle's category equals HomeConfig's channelId; it becomes
            // shouldConsumeFirstReqParams.
            val localCh = ServiceFactory.getService(HomeConfig::class.java).channelId == FeedArgs.getCategory(bundle)
            val param = JigsawCoreEngineParam(
                FeedArgs.getEngineKey(bundle),
                FeedArgs.getCategory(bundle)
            ).apply {
                // A missing module_id or module_type falls back to "0", so both query keys are
                // always set.
                setQueryExtraParam(
                    key = "module_id",
                    value = bundle.getString("module_id") ?: "0"
                )
                setQueryExtraParam(
                    key = "module_type",
                    value = bundle.getString("module_type") ?: "0"
                )
            }
            // With no CUSTOM_COMPONENT_IDS an empty list is used, giving just
            // ["StubFeedPageComponent"]; ["A"] becomes ["A", "StubFeedPageComponent"].
            val componentIds = (bundle.getStringArrayList("CUSTOM_COMPONENT_IDS") ?: arrayListOf())
            componentIds.add("StubFeedPageComponent")

            // this@apply is the fragment's own arguments bundle from requireArguments(), so the
            // request params are stored there and not in the caller's bundle.
            FeedArgs.putParams(
                this@apply,
                FeedRequestParams(
                    categoryName = FeedArgs.getCategory(bundle),
                    engineParam = param,
                    shouldConsumeFirstReqParams = localCh,
                    isLoadMoreOnly = true,
                    componentList = componentIds
                )
            )
        }
    }
}
