/*
 * Adapts an ActionBus to the TopicActionDispatcher interface. Dispatch passes the action straight
 * to the bus, and subscribe and unsubscribe map to register and unregister, keyed by the action
 * class.
 */
package com.bytedance.i18n.business.topic.framework.dispatch

import com.bytedance.i18n.action.ActionBus
import com.bytedance.i18n.business.topic.framework.action.TopicAction
import com.bytedance.i18n.business.topic.framework.action.TopicActionDispatcher
import com.bytedance.i18n.business.topic.framework.action.TopicActionListener

class TopicActionDispatchBus : TopicActionDispatcher {

    /**
     * Holds every registration made through this instance; actions reach only listeners registered
     * on it.
     */
    private val dispatcher = ActionBus()

    override fun dispatch(action: TopicAction) {
        dispatcher.dispatch(action)
    }

    override fun <ACTION : TopicAction> subscribe(
        actionClass: Class<ACTION>,
        consumer: TopicActionListener<in ACTION>
    ) {
        dispatcher.register(actionClass, consumer)
    }

    override fun <ACTION : TopicAction> unsubscribe(
        actionClass: Class<ACTION>,
        consumer: TopicActionListener<in ACTION>
    ) {
        dispatcher.unregister(actionClass, consumer)
    }
}
