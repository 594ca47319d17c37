/*
 * Builds the MainFeedFragment for FeedType.STUB_FEED. It first fills the fragment's arguments from
 * the incoming bundle, then stores a FeedRequestParams in those same arguments. The request
 * carries a JigsawCoreEngineParam made from the bundle's source, channel and topic, two module
 * query extras, and a component id list. StubFeedPageComponent is always appended last to that
 * list, and StubFeedComponentFactory reports the same name.
 */
package com.ss.android.buzz.home.category.stub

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
class StubFeedFragmentFactory : FeedFragmentFactory {
    override fun getFeedType(): FeedType {
        return FeedType.STUB_FEED
    }

    override fun createFragment(parentHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = MainFeedFragment()

        val eventParamHelper = EventParamHelper(parentHelper, fmKey)
        fragment.assembleFragmentArguments(bundle, eventParamHelper)

        // requireArguments throws if the fragment has no arguments, so this must come after
        // assembleFragmentArguments; the action bar style and request params below are written
        // into this Bundle.
        val arguments = fragment.requireArguments()

        arguments.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)

        // True only when the bundle's channel id equals HomeConfig's channelId; a null channel id
        // in the bundle matches only a null HomeConfig value.
        val isSameChannel = ServiceFactory.get(HomeConfig::class.java).channelId == FeedArgs.getChannelId(
            bundle
        )

        val source: String? = FeedArgs.getSource(bundle)
        val channelId: String? = FeedArgs.getChannelId(bundle)
        // A missing topic_id becomes an empty string, while source and channelId may stay null.
        val topicId: String = bundle.getString("topic_id") ?: ""
        val coreEngineParam = JigsawCoreEngineParam(
            source,
            channelId,
            topicId,
            networkLoadMore = true,
            enableSceneController = true,
            switcherDetach = false
        )

        val moduleId = bundle.getString("module_id")
        // Missing module_id or module_type values are sent as "0".
        coreEngineParam.setQueryExtraParam("module_id", moduleId ?: "0")
        val moduleType = bundle.getString("module_type")
        coreEngineParam.setQueryExtraParam("module_type", moduleType ?: "0")

        // With no CUSTOM_COMPONENT_IDS in the bundle an empty list is used. StubFeedPageComponent
        // is appended either way, with no check for an existing entry.
        val componentIds: ArrayList<String> = bundle.getStringArrayList(
            "CUSTOM_COMPONENT_IDS"
        ) ?: arrayListOf()
        val currentClass = "StubFeedPageComponent"
        componentIds.add(currentClass)

        // isValidCategory is always true for this feed type, and the channel id is read from the
        // bundle again.
        FeedArgs.setRequestParams(
            arguments,
            FeedRequestParams(
                channelId = FeedArgs.getChannelId(bundle),
                coreEngineParam = coreEngineParam,
                isSameChannel = isSameChannel,
                isValidCategory = true,
                componentIds = componentIds
            )
        )
        return fragment
    }
}
