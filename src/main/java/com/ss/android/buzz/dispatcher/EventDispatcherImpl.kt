package com.ss.android.buzz.dispatcher

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.bridge.utils.BridgeEventSender
import com.ss.android.buzz.event.JsonEvent

/**
 * Hands app events to the JS bridge's event sender, which passes them on to the open web pages.
 */
@ServiceBinding(EventDispatcher::class)
class EventDispatcherImpl : EventDispatcher {
    override fun dispatch(event: JsonEvent) {
        BridgeEventSender.send(event)
    }
}
