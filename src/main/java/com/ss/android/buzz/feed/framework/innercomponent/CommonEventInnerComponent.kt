/*
 * On each onCreate, binds EnterEventReporter's visibility reporter to this fragment and its
 * channel name; no other lifecycle step is handled.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.EnterEventReporter

class CommonEventInnerComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        EnterEventReporter.bindVisibilityReporter(fragment, fragment.channelName)
    }
}
