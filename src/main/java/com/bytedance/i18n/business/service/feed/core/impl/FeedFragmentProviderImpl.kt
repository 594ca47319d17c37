/*
 * Implements FeedFragmentFactory with fixed answers: a plain empty Fragment, null for params,
 * items and the active item, false for every type check, and no action for init or activation.
 * Callers therefore get no feed content and must handle the null results.
 */
package com.bytedance.i18n.business.service.feed.core.impl

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.business.service.mediarepost.ImpressionInfo
import com.ss.android.framework.statistic.EventParamHelper

class FeedFragmentProviderImpl : FeedFragmentFactory {
    override fun createFeedFragment(
        helper: EventParamHelper?,
        bundle: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment {
        // A new Fragment on each call; helper, bundle, fmKey and type are all ignored, and the
        // bundle is not set as its arguments.
        return Fragment()
    }

    override fun initFeed(context: Context, bundle: Bundle?) {
    }

    override fun getFeedParams(fragment: Fragment?): ImpressionInfo? {
        return null
    }

    override fun setFeedActive(fragment: Fragment?, active: Boolean) {
    }

    /**
     * Always false, so no fragment, including null, matches any FeedType.
     */
    override fun isFeedType(fragment: Fragment?, targetType: FeedType): Boolean {
        return false
    }

    override fun getFeedItems(fragment: Fragment?): List<FeedCard>? {
        return null
    }

    override fun getActiveItem(fragment: Fragment?): FeedCard? {
        return null
    }
}
