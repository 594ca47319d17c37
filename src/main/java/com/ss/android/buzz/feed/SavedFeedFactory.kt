/*
 * Builds the saved-items feed as a MainFeedFragment and is registered through ServiceBinding as a
 * FeedFragmentFactory. It resolves the action bar style, falling back to V2 for a missing or
 * unknown name. It then stores a FeedRequestParams for category "1001" with engine type 2. Unlike
 * the post and gallery factories, it reads no profile, passes no loadMoreEnable (so
 * FeedRequestParams supplies that value) and adds no optional components.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(value = FeedFragmentFactory::class)
class SavedFeedFactory : FeedFragmentFactory {
    private val categoryId = "1001"
    private val engineType = 2
    private val categoryParameterKey = "category_parameter"

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        return MainFeedFragment().apply {
            if (eventParamHelper != null) {
                assembleFragmentArguments(this, bundle, eventParamHelper)
            } else {
                // The bundle itself becomes the arguments here, so the writes below modify the
                // caller's bundle.
                arguments = bundle
            }
            requireArguments().apply {
                val actionBarStyleName = getActionBarStyleValue(BuzzSettings, this@SavedFeedFactory.categoryId) ?: BuzzActionBarStyle.V2.name
                val actionBarStyle = BuzzActionBarStyle.values().firstOrNull { it.name == actionBarStyleName } ?: BuzzActionBarStyle.V2
                putString("ACTION_BAR_STYLE", actionBarStyle.name)
                // category_parameter serves as both the engine's cityGroup and the tab text; a
                // missing key gives "".
                val categoryParameter = this.getString(categoryParameterKey, "")
                // isFollow is not passed, so it takes the JigsawCoreEngineParam default.
                val param = JigsawCoreEngineParam(engineType = engineType, categoryId = this@SavedFeedFactory.categoryId, cityGroup = categoryParameter,
                    isVideo = false, isImmersive = false, isProfile = true)
                FeedArgs.putFeedRequestParams(this, FeedRequestParams(categoryId = this@SavedFeedFactory.categoryId
                    , requestParams = param
                    , tabText = categoryParameter
                    , priorJigsawShop = true
                        , componentExtras = arrayListOf("ProfileFeedForbiddenLayoutConfigComponent",
                                                                                                          "ProfileSavedBuzzFeedComponent")))
            }
        }
    }

    /**
     * Get the feed rawType
     */
    override fun getFeedType(): FeedType {
        return FeedType.SAVED_FEED
    }
}
