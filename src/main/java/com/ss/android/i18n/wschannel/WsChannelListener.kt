package com.ss.android.i18n.wschannel

import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import org.json.JSONObject

/**
 * A part of the app that takes the web-socket channel's messages of one service on one channel;
 * bound with @ServiceBinding, and handed its messages by WsChannelManager.
 */
interface WsChannelListener {
    fun onConnectEvent(connectEvent: ConnectEvent, connectJson: JSONObject)

    fun onMessage(msg: WsChannelMsg)

    fun serviceId(): Int

    fun channelId(): Int
}
