package com.ss.android.i18n.wschannel

import com.bytedance.common.wschannel.WsChannelSdk
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.i18n.service.ServiceFactory
import org.json.JSONObject

/**
 * The app's receiver of the web-socket channel: a message goes to each bound WsChannelListener of
 * its channel and service, a connect event to each listener of its channel.
 */
object WsChannelManager : WsChannelSdk.OnMessageReceiveListener {

    fun init() {
        WsChannelSdk.init(this)
    }

    override fun onReceiveConnectEvent(event: ConnectEvent, connectJson: JSONObject) {
        ServiceFactory.iterator(WsChannelListener::class.java).forEach {
            if (it.channelId() == event.channelId) {
                it.onConnectEvent(event, connectJson)
            }
        }
    }

    override fun onReceiveMsg(msg: WsChannelMsg) {
        ServiceFactory.iterator(WsChannelListener::class.java).forEach {
            if (it.channelId() == msg.channelId && it.serviceId() == msg.service) {
                it.onMessage(msg)
            }
        }
    }
}
