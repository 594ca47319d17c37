package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

/**
 * Stands in for the maker's web-socket channel SDK and the server behind it, which pushes messages
 * to the device. There is no web-socket server here: a message handed to deliver() (by a test, or
 * from the stub server's data file through the app) goes to the receiver the app registered, as
 * the SDK hands on a message it received; connect() tells the receiver that a channel is up.
 */
public final class WsChannelSdk {
    public static final int STATE_CONNECTED = 4;

    public interface OnMessageReceiveListener {
        void onReceiveConnectEvent(ConnectEvent event, JSONObject connectJson);

        void onReceiveMsg(WsChannelMsg msg);
    }

    private static volatile OnMessageReceiveListener listener;

    private WsChannelSdk() {
    }

    public static void init(OnMessageReceiveListener receiver) {
        listener = receiver;
    }

    public static void connect(int channelId) {
        OnMessageReceiveListener receiver = listener;
        if (receiver != null) {
            receiver.onReceiveConnectEvent(new ConnectEvent(channelId, STATE_CONNECTED), new JSONObject());
        }
    }

    /**
     * Hands one message to the app's receiver; false when the app registered none.
     */
    public static boolean deliver(WsChannelMsg msg) {
        OnMessageReceiveListener receiver = listener;
        if (receiver == null) {
            return false;
        }
        receiver.onReceiveMsg(msg);
        return true;
    }
}
