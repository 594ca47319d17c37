/*
 * Creates the fragment for FeedType.IMMERSIVE_VERTICAL_FEED: a plain MainFeedFragment whose
 * arguments are assembled from the given bundle and a child EventParamHelper, and @ServiceBinding
 * binds the class as a FeedFragmentFactory implementation.
 */
package com.ss.android.buzz.immersive.component

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(FeedFragmentFactory::class)
class BuzzImmersiveVerticalFeedFactory : FeedFragmentFactory {
    override fun getFeedType(): FeedType {
        return FeedType.IMMERSIVE_VERTICAL_FEED
    }

    /**
     * parentHelper may be null and goes straight into the new helper, and fmKey names that child
     * helper; a new fragment is built on every call.
     */
    override fun createFragment(
        parentHelper: EventParamHelper?,
        bundle: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment =
        MainFeedFragment().apply { assembleFragmentArguments(bundle, EventParamHelper(parentHelper, fmKey)) }
}
