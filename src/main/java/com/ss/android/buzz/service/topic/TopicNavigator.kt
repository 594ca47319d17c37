/*
 * Declares navigation to a topic's detail page, taking a nullable topic and context, an
 * EventParamHelper and a RouteBuilder extension lambda that defaults to doing nothing;
 * createFragment may return null.
 */
package com.ss.android.buzz.service.topic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.RouteBuilder
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper

interface TopicNavigator {
    fun navigateToTopicDetailAndSendEvent(
        topic: BuzzTopic?,
        context: Context?,
        helper: EventParamHelper,
        builder: RouteBuilder.() -> Unit = {}
    )

    fun createFragment(context: FragmentActivity): TopicStateProvider?
}
