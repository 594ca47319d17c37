/*
 * Builds the post feed of a profile as a MainFeedFragment and is registered through ServiceBinding
 * as a FeedFragmentFactory. After the arguments are attached, it stores the action bar style and a
 * FeedRequestParams for category "486" with engine type 4. The category_parameter value serves
 * both as the engine's cityGroup and as the tab text. The component list adds the UGC default
 * title and the draft component name when they are present.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.ugc.UgcTitleProvider
import com.ss.android.article.ugc.draft.DraftComponent
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(value = FeedFragmentFactory::class)
class PostFeedFactory : FeedFragmentFactory {
    private val profileInfoKey = "profileInfoModel"
    private val categoryId = "486"
    private val engineType = 4
    private val categoryParameterKey = "category_parameter"

    override fun createFragment(
            eventParamHelper: EventParamHelper?,
            bundle: Bundle,
            fmKey: String,
            type: FeedType
    ): Fragment {
        return MainFeedFragment().apply {
            // Without an EventParamHelper the caller's bundle becomes the arguments, so the puts
            // below write into it.
            if (eventParamHelper != null) assembleFragmentArguments(this, bundle, eventParamHelper) else arguments = bundle
            requireArguments().apply {
                val actionBarStyleName =
                    getActionBarStyleValue(BuzzSettings, this@PostFeedFactory.categoryId) ?: BuzzActionBarStyle.V2.name
                // A configured name that matches no BuzzActionBarStyle constant also falls back to
                // V2, so only exact, case-sensitive names take effect.
                val actionBarStyle = BuzzActionBarStyle.values().firstOrNull { it.name == actionBarStyleName } ?: BuzzActionBarStyle.V2
                val profileInfoModel = this.getParcelable<BuzzProfile>(profileInfoKey)
                // Load more stays on unless the profile is forbidden or blocking, and a missing
                // profile leaves it on. For example, isForbidden false with isBlockingProfile true
                // turns it off.
                val enableLoadMore = profileInfoModel?.isForbidden != true
                        && profileInfoModel?.isBlockingProfile != true
                putString("ACTION_BAR_STYLE", actionBarStyle.name)
                val categoryParameter = this.getString(categoryParameterKey, "")
                val param = JigsawCoreEngineParam(
                        engineType = engineType,
                        categoryId = this@PostFeedFactory.categoryId,
                        cityGroup = categoryParameter ?: "",
                        isVideo = false,
                        isImmersive = false,
                        isFollow = false,
                        isProfile = true
                )
                FeedArgs.putFeedRequestParams(
                        this, FeedRequestParams(
                        loadMoreEnable = enableLoadMore,
                        categoryId = this@PostFeedFactory.categoryId,
                        requestParams = param,
                        priorJigsawShop = true,
                        tabText = categoryParameter,
                        componentExtras = arrayListOf(
                                "ProfilePostBuzzFeedComponent",
                                "ProfileFeedForbiddenLayoutConfigComponent"
                        ).apply {
                            // Optional extras follow the two fixed names: the UGC default title
                            // first, then the draft component name, each only when non-null.
                            ServiceFactory.getService(UgcTitleProvider::class.java).defaultTitle?.let { add(it) }
                            ServiceFactory.getService(DraftComponent::class.java).componentName?.let { add(it) }
                        }
                )
                )
            }
        }
    }

    override fun getFeedType(): FeedType {
        return FeedType.POST_FEED
    }
}
