/*
 * Exposes a TopicActionDispatcher through the service binding. It forwards dispatch, subscribe and
 * unsubscribe unchanged to one private TopicActionDispatchBus, which in turn wraps an ActionBus.
 */
package com.bytedance.i18n.business.topic.framework.dispatch

import com.bytedance.i18n.business.topic.framework.action.TopicAction
import com.bytedance.i18n.business.topic.framework.action.TopicActionDispatcher
import com.bytedance.i18n.business.topic.framework.action.TopicActionListener
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = TopicActionDispatcher::class)
class TopicActionBusProxy : TopicActionDispatcher {

    /**
     * Created once per proxy instance, so listeners registered through a proxy only receive
     * actions dispatched through that same instance.
     */
    private val delegate = TopicActionDispatchBus()

    override fun dispatch(action: TopicAction) {
        delegate.dispatch(action)
    }

    override fun <ACTION : TopicAction> subscribe(
        actionClass: Class<ACTION>,
        consumer: TopicActionListener<in ACTION>
    ) {
        delegate.subscribe(actionClass, consumer)
    }

    override fun <ACTION : TopicAction> unsubscribe(
        actionClass: Class<ACTION>,
        consumer: TopicActionListener<in ACTION>
    ) {
        delegate.unsubscribe(actionClass, consumer)
    }
}
