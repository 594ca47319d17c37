/*
 * Builds the gallery feed as a MainFeedFragment and is registered through ServiceBinding as a
 * FeedFragmentFactory. createFragment first attaches the arguments. It then writes into them the
 * resolved action bar style and a FeedRequestParams built from a Jigsaw engine request for
 * category "556" with engine type 4. Load more is switched off when the profile parcelled under
 * "profileInfoModel" is forbidden. The component list gains the UGC provider's default title when
 * it has one.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.ugc.UgcTitleProvider
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(value = FeedFragmentFactory::class)
class GalleryFeedFactory : FeedFragmentFactory {

    private val profileInfoKey = "profileInfoModel"
    private val categoryId = "556"
    private val engineType = 4

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        return MainFeedFragment().apply {
            // With an EventParamHelper, assembleFragmentArguments sets up the arguments. Without
            // one, the caller's bundle itself becomes the arguments, so the writes below also land
            // in that bundle.
            if (eventParamHelper != null) assembleFragmentArguments(this, bundle, eventParamHelper) else arguments = bundle
            requireArguments().apply {
                // Falls back to V2 when settings hold no style for this category, or one that is
                // not a BuzzActionBarStyle constant.
                val actionBarStyleName = getActionBarStyleValue(BuzzSettings, this@GalleryFeedFactory.categoryId) ?: BuzzActionBarStyle.V2.name
                val actionBarStyle = BuzzActionBarStyle.values().firstOrNull { it.name == actionBarStyleName } ?: BuzzActionBarStyle.V2
                putString("ACTION_BAR_STYLE", actionBarStyle.name)
                val categoryParameterKey = "category_parameter"
                // A missing key yields "", which becomes the engine's cityGroup.
                val categoryParameter: String = this.getString(categoryParameterKey, "")
                val profileInfoModel = this.getParcelable<BuzzProfile>(profileInfoKey)
                var enableLoadMore = true
                // A null profile leaves load more on; only an explicit isForbidden of true turns
                // it off.
                if (profileInfoModel?.isForbidden == true) {
                    enableLoadMore = false
                }
                // The engine param and FeedRequestParams carry the same category id, so changing
                // categoryId changes both the request and the stored params.
                val param = JigsawCoreEngineParam(engineType = engineType, categoryId = this@GalleryFeedFactory.categoryId, cityGroup = categoryParameter,
                    isVideo = false, isImmersive = false, isFollow = false, isProfile = true)
                FeedArgs.putFeedRequestParams(this, FeedRequestParams(loadMoreEnable = enableLoadMore
                        , categoryId = this@GalleryFeedFactory.categoryId
                        , requestParams = param
                    , priorJigsawShop = true
                    , componentExtras = arrayListOf("ProfileFeedForbiddenLayoutConfigComponent",
                    "ProfileGalleryBuzzFeedComponent").apply {
                        // The title is appended after the two fixed component names, and only when
                        // the provider returns a non-null one.
                        ServiceFactory.getService(UgcTitleProvider::class.java).defaultTitle?.let { add(it) }
                    }
                    ))
            }
        }
    }

    override fun getFeedType(): FeedType {
        return FeedType.GALLERY_FEED
    }
}
