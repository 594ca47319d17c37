/*
 * Registers a WsChannelListener for channel 1, service 1004 that takes no action on connect events
 * or messages.
 */
package com.ss.android.buzz.wschannel

import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.i18n.wschannel.WsChannelListener
import org.json.JSONObject

/**
 * ServiceBinding registers this class as a WsChannelListener implementation, alongside the
 * WsForwarder classes.
 */
@ServiceBinding(WsChannelListener::class)
class DefaultWsChannelListener : WsChannelListener {

    /**
     * Both callbacks are empty, so traffic for this channel and service is dropped.
     */
    override fun onConnectEvent(connectEvent: ConnectEvent, connectJson: JSONObject) {
    }

    override fun onMessage(msg: WsChannelMsg) {
    }

    override fun serviceId(): Int = WS_CHANNEL_DEFAULT_SERVICE

    override fun channelId(): Int = WS_CHANNEL_DEFAULT_ID

    companion object {
        private const val WS_CHANNEL_DEFAULT_ID = 1
        private const val WS_CHANNEL_DEFAULT_SERVICE = 1004
    }
}
