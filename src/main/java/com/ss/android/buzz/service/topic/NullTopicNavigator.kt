/*
 * Null-object TopicNavigator: navigation requests are ignored, so no route is built, no event is
 * sent and the builder lambda never runs, and createFragment yields no provider.
 */
package com.ss.android.buzz.service.topic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.RouteBuilder
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper

class NullTopicNavigator : TopicNavigator {
    override fun navigateToTopicDetailAndSendEvent(
        topic: BuzzTopic?,
        context: Context?,
        helper: EventParamHelper,
        builder: RouteBuilder.() -> Unit
    ) {
    }

    override fun createFragment(context: FragmentActivity): TopicStateProvider? {
        return null
    }
}
