/*
 * Wraps one ActionBus: components subscribe consumers through it, and dispatched actions are
 * delivered by the bus to the consumers registered for their class. The bulk register and
 * unregister pair subscribes one consumer to a fixed list of twelve action classes at once, while
 * the generic pair handles a single class. Component calls the bulk pair in its constructor and in
 * onDestroy.
 */
package com.bytedance.i18n.business.service.feed.lifecycle

import com.bytedance.i18n.action.AbstractFlag
import com.bytedance.i18n.action.ActionBus
import com.bytedance.i18n.action.ActionConsumer

class FeedEventManager {
    /**
     * Public, so callers can reach the bus directly; registrations made that way are not covered
     * by the lists below.
     */
    val actionBus = ActionBus()

    /**
     * Takes any AbstractFlag, not only FeedAction; who receives it depends on what is registered
     * on the bus for its class.
     */
    fun dispatch(heloAction: AbstractFlag) {
        actionBus.dispatch(heloAction)
    }

    /**
     * Lists the same twelve classes as unregister below, so one call undoes the other; a class
     * added here must be added there too, or the consumer stays subscribed after destroy.
     */
    fun register(consumer: ActionConsumer<in FeedAction>) {
        actionBus.register(FooterInflateEvent::class.java, consumer)
        actionBus.register(OnResumeEvent::class.java, consumer)
        actionBus.register(OnLabeledEvent::class.java, consumer)
        actionBus.register(OnRefreshEvent::class.java, consumer)
        actionBus.register(FeedRecyclerAction::class.java, consumer)
        actionBus.register(FeedBindViewAction::class.java, consumer)
        actionBus.register(FeedItemEvent::class.java, consumer)
        actionBus.register(OnEnabledEvent::class.java, consumer)
        actionBus.register(FeedDataAction::class.java, consumer)
        actionBus.register(OnShowEvent::class.java, consumer)
        actionBus.register(OnHideEvent::class.java, consumer)
        actionBus.register(OnCreateEvent::class.java, consumer)
    }

    fun unregister(consumer: ActionConsumer<in FeedAction>) {
        actionBus.unregister(FooterInflateEvent::class.java, consumer)
        actionBus.unregister(OnResumeEvent::class.java, consumer)
        actionBus.unregister(OnLabeledEvent::class.java, consumer)
        actionBus.unregister(OnRefreshEvent::class.java, consumer)
        actionBus.unregister(FeedRecyclerAction::class.java, consumer)
        actionBus.unregister(FeedBindViewAction::class.java, consumer)
        actionBus.unregister(FeedItemEvent::class.java, consumer)
        actionBus.unregister(OnEnabledEvent::class.java, consumer)
        actionBus.unregister(FeedDataAction::class.java, consumer)
        actionBus.unregister(OnShowEvent::class.java, consumer)
        actionBus.unregister(OnHideEvent::class.java, consumer)
        actionBus.unregister(OnCreateEvent::class.java, consumer)
    }

    /**
     * Per-class form for actions outside the bulk list, such as FeedItemsAction; the caller must
     * unregister the same class and consumer itself.
     */
    fun <ACTION : FeedAction> unregister(clazz: Class<ACTION>, consumer: ActionConsumer<in ACTION>) {
        actionBus.unregister(clazz, consumer)
    }

    fun <ACTION : FeedAction> register(clazz: Class<ACTION>, consumer: ActionConsumer<in ACTION>) {
        actionBus.register(clazz, consumer)
    }
}
