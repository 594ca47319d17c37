/*
 * Opening a topic sends its click event before the route is built and opened. The state lookup
 * returns the TopicViewModel scoped to the activity, so every fragment of one activity gets the
 * same instance.
 */
package com.bytedance.i18n.business.topic.framework.dispatch

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicViewModel
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.router.RouteBuilder
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.service.topic.TopicNavigator
import com.ss.android.buzz.service.topic.TopicStateProvider
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Opens a topic's page (`//supertopic/browser` with its topic_id) after its topic_click event, and
 * gives a topic page's feed the page's state: the TopicViewModel of its activity.
 */
@ServiceBinding(value = TopicNavigator::class)
class TopicNavigatorImpl : TopicNavigator {
    override fun navigateToTopicDetailAndSendEvent(
        topic: BuzzTopic?,
        context: Context?,
        helper: EventParamHelper,
        builder: RouteBuilder.() -> Unit
    ) {
        // A null topic or context opens nothing and sends no event.
        if (topic == null || context == null) {
            return
        }
        BuzzEvents.TopicClick(topic.id.toString(), topic.isFollowed, helper).send()
        // The caller's builder is applied after topic_id and the event params, just before the
        // route opens.
        SmartRouter.buildRoute(context, "//supertopic/browser")
            .withParam("topic_id", topic.id)
            .withEventParams(helper)
            .apply(builder)
            .open()
    }

    override fun createFragment(context: FragmentActivity): TopicStateProvider? {
        // ViewModelProviders.of(activity) returns the same instance for every call made with that
        // activity.
        return ViewModelProviders.of(context).get(TopicViewModel::class.java)
    }
}
