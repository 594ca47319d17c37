package com.ss.android.buzz.feed.fragment.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Builds a feed's fragment through the bound FeedFragmentFactory that declares the asked feed
 * type; null when none does, so the caller builds it itself.
 */
object FeedFragmentFactory2 {
    fun createFragment(
        eventParamHelper: EventParamHelper?,
        bundle: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment? {
        val factory = ServiceFactory.iterator(FeedFragmentFactory::class.java).asSequence()
            .firstOrNull { it.feedType == type } ?: return null
        return factory.createFragment(eventParamHelper, bundle, fmKey, type)
    }
}
