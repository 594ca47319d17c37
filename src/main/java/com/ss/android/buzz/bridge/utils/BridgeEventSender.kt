package com.ss.android.buzz.bridge.utils

import com.bytedance.i18n.action.ActionBus
import com.bytedance.i18n.action.ActionConsumer
import com.ss.android.buzz.event.JsonEvent

/**
 * Hands native events meant for web pages (a name and its JSON params) to the pages that are
 * registered, each of which sends them on to its page; with none registered an event is dropped.
 */
object BridgeEventSender {
    private val bus = ActionBus()

    fun register(consumer: ActionConsumer<JsonEvent>) {
        bus.register(JsonEvent::class.java, consumer)
    }

    fun unregister(consumer: ActionConsumer<JsonEvent>) {
        bus.unregister(JsonEvent::class.java, consumer)
    }

    fun send(event: JsonEvent) {
        bus.dispatch(event)
    }
}
