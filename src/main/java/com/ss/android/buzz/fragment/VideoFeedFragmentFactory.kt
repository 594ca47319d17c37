/*
 * Builds the MainFeedFragment for the configurable video feed. It reads the category from the
 * bundle, sets the action bar style, and packs a FeedRequestParams holding a Jigsaw engine param
 * and the component names the feed loads. It then attaches the bundle and the event params to the
 * fragment.
 */
package com.ss.android.buzz.fragment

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

@ServiceBinding(FeedFragmentFactory::class)
class VideoFeedFragmentFactory : FeedFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.CONFIGURABLE_FEED

    /**
     * Each engine param this factory builds uses the fixed VIDEO_ENGINE_BUSINESS_ID and turns on
     * openFirstQueryCache.
     */
    private fun createEngineParam(categoryId: String) = JigsawCoreEngineParam(
        feedType = VIDEO_ENGINE_BUSINESS_ID,
        category = categoryId,
        openFirstQueryCache = true
    )

    override fun createFragment(
        eventParamHelper: EventParamHelper?,
        bundle: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment {
        val fragment = MainFeedFragment()

        // A null helper is replaced by one named after this class, "VideoFeedFragmentFactory".
        val eventParam = eventParamHelper ?: EventParamHelper(null, this::class.java.simpleName)

        // This is the key BuzzMainConfigurableFragmentFactory writes; when it is absent the
        // category is "13". The same value feeds both categoryName and the engine param.
        val category = bundle.getString("video_fragment_category") ?: "13"
        bundle.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)

        // Each componentList entry has to equal a provider's componentName; the first selects
        // VideoFeedComponentProvider.
        val feedRequestParams = FeedRequestParams(
            categoryName = category,
            engineParam = createEngineParam(category),
            enableDefaultFetchLogic = true,
            enableLotteryPopup = true,
            componentList = arrayListOf(
                "VideoFeedComponent",
                // The match cards the stream carries (FootballMatchCardFeedComponentFactory).
                "FootballMatchCardFeedComponent",
                // The upload cards of the user's posts (UgcUploadFeedComponentProvider).
                "buzz_ugc_feed_component",
            )
        )

        // The params go into the bundle before assembleFragmentArguments hands it to the fragment,
        // so the fragment receives them along with the action bar style.
        FeedArgs.putParams(bundle, feedRequestParams)
        fragment.assembleFragmentArguments(bundle, eventParam)
        return fragment
    }

    companion object {
        // 视频engineListId
        private const val VIDEO_ENGINE_BUSINESS_ID = 14
    }
}
