/*
 * Routes messages from the channel-2 forwarders by the value of msg.d(). A value of 1 hands the
 * payload to the FrontierListener service, and 2 posts it as a ReviewPassEvent on the default
 * EventBus.
 */
package com.ss.android.buzz.wschannel

import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.frontier.FrontierListener
import com.ss.android.buzz.frontier.ReviewPassEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

internal object WsMessageDispatcher {

    /**
     * Empty, so connect events from the forwarders have no effect.
     */
    fun handleConnectEvent(connectEvent: ConnectEvent, connectJson: JSONObject) {
    }

    fun dispatch(msg: WsChannelMsg) {
        // Any other value matches no branch and the message is dropped without notice.
        when (msg.d()) {
            1 -> deliverToService(msg.payload)
            2 -> postToEventBus(msg.payload)
        }
    }

    private fun deliverToService(payload: ByteArray) {
        ServiceFactory.getService(FrontierListener::class.java).onData(payload)
    }

    private fun postToEventBus(payload: ByteArray) {
        EventBus.getDefault().post(ReviewPassEvent(payload))
    }
}
