/*
 * When preloading is enabled globally, initializes the feed through the feed fragment factory on
 * the main dispatcher, passing the fragment's context and null. Otherwise it returns immediately;
 * requireContext throws if the fragment is detached.
 */
package com.ss.android.buzz

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.withContext

suspend fun BuzzMainFragment.initFeedOnCreate() {
    if (GlobalState.preloadEnabled) {
        withContext(ThreadPools.mainDispatcher()) {
            ServiceFactory.getService(FeedFragmentFactory::class.java).initFeed(requireContext(), null)
        }
    }
}
