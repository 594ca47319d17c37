/*
 * Forwards WebSocket traffic for channel 2, service 20126 to WsMessageDispatcher, which routes
 * messages by type; connect events are passed along as well.
 */
package com.ss.android.buzz.wschannel

import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.i18n.wschannel.WsChannelListener
import org.json.JSONObject

@ServiceBinding(WsChannelListener::class)
internal class WsForwarder20126 : WsChannelListener {

    override fun channelId(): Int = 2

    override fun serviceId(): Int = 20126

    override fun onMessage(msg: WsChannelMsg) {
        // This matches the 20034 and 20035 forwarders, so routing depends only on msg.d(), not on
        // which service delivered it.
        WsMessageDispatcher.dispatch(msg)
    }

    override fun onConnectEvent(connectEvent: ConnectEvent, connectJson: JSONObject) {
        WsMessageDispatcher.handleConnectEvent(connectEvent, connectJson)
    }
}
