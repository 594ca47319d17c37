/*
 * Builds the topic-detail feed as a MainFeedFragment. It first sets the fragment's arguments and
 * lets the shared argument assembly run. It then writes the chosen action-bar style into those
 * arguments. Last, it stores the engine request built from the tab info and the topic id, so every
 * setting travels in one bundle.
 */
package com.bytedance.i18n.business.topic.general.impl.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(FeedFragmentFactory::class)
class TopicFeedFragmentFactory : FeedFragmentFactory {
    override fun createFragment(paramHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        // When no helper is passed, a new one named after this class is used, so the
        // source_category_name lookup below still has a helper to read.
        val helper = paramHelper ?: EventParamHelper(null, javaClass.simpleName)

        // Arguments are attached before assembleFragmentArguments and requireArguments run, so
        // both find a bundle on the fragment.
        val fragment = MainFeedFragment().also { it.arguments = bundle }
        assembleFragmentArguments(fragment, bundle, helper)
        val arguments = fragment.requireArguments()
        // Bundle.getLong gives 0 for a missing key, so a bundle without topic_id yields 0 and the
        // style lookup uses the key "0".
        val topicId = fragment.arguments?.getLong("topic_id") ?: 0L
        // A per-topic style from the settings wins over the general one
        val actionBarStyle = BuzzSettings.buzzActionBarStyleConfig.value.getTopicStyleMap()?.get(topicId.toString())
            ?: BuzzSettings.getActionBarStyleValue("392")
        // A null style, or a name that matches no BuzzActionBarStyle constant, falls back to V2.
        arguments.putString("ACTION_BAR_STYLE", (actionBarStyle?.let { s -> BuzzActionBarStyle.values().firstOrNull { it.name == s } } ?: BuzzActionBarStyle.V2).name)

        // This may be null or empty, and then no source_category goes into the query.
        val sourceCategoryName = helper.getString("source_category_name")

        val tabInfo: TabInfo? = arguments.getParcelable("tab_info")
        // With no tab info or no tab category, "392" is used.
        val category = tabInfo?.category ?: "392"
        val requestParam = JigsawCoreEngineParam(15, category, topicId.toString(), openFirstQueryCache = false).apply {
            if (!sourceCategoryName.isNullOrEmpty()) {
                setQueryExtraParam("source_category", sourceCategoryName)
            }
            // sort_type is always sent, "0" when the tab gives none.
            setQueryExtraParam("sort_type", tabInfo?.sortType ?: "0")
            // If the tab or its extra is null, the comparison is false and the flag is left out.
            if (tabInfo?.extra?.onlyFeature == 1) {
                setQueryExtraParam("only_featured", "1")
            }
            if (tabInfo?.extra?.isTrend == true) {
                setQueryExtraParam("is_trend", "true")
            }
        }

        // The feed's category is the engine's (the tab's); the stream gets the topic as its
        // category_parameter.
        FeedArgs.putParams(
            arguments,
            FeedRequestParams(
                engineParam = requestParam,
                componentList = arrayListOf("BuzzTopicDetailComponentV2")
            )
        )
        return fragment
    }

    override fun getFeedType(): FeedType = FeedType.TOPIC_DETAIL_FEED_V2

    companion object
}
