/*
 * Supplies the fragment for the H5_NATIVE_MIXED_FEED feed type. It builds a MainFeedFragment and
 * attaches the given data and event helper as arguments. It then writes a V2 action bar style and
 * jigsaw-based request params into those same arguments. The request params use category "601",
 * the same value as the jigsaw use case, and list the BuzzH5NativeFeedComponent that the matching
 * factory provides.
 */
package com.ss.android.buzz.home.category.h5native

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
class H5NativeFeedProvider: FeedFragmentFactory {
    override fun getFeedType(): FeedType {
        return FeedType.H5_NATIVE_MIXED_FEED
    }

    override fun createFragment(
        helper: EventParamHelper?,
        data: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment {

        val fragment = MainFeedFragment()
        // When no helper is passed, a new EventParamHelper labelled with this class's simple name
        // is used.
        fragment.assembleFragmentArguments(data, helper ?: EventParamHelper(null, this::class.java.simpleName))

        // requireArguments throws unless assembleFragmentArguments has set arguments, so the
        // assembly must come first; later puts go into the fragment's own bundle.
        val bundle = fragment.requireArguments()
        bundle.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        val jigsawParam = JigsawCoreEngineParam(
            jigsawChain = 14,
            jigsawUseCase = "601",
            fuseActionBar = true,
        )

        // A mutable list holding one component name, the string that
        // BuzzH5NativeFeedComponentFactory returns from getComponentName.
        val components = arrayOf(
            "BuzzH5NativeFeedComponent"
        ).toMutableList()


        FeedArgs.putRequestParams(
            bundle,
            FeedRequestParams(
                categoryId = "601",
                jigsawParam = jigsawParam,
                useJigsaw = true,
                feedComponents = components
            )
        )

        return fragment
    }

    companion object
}
