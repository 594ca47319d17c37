package com.bytedance.common.wschannel.event;

/**
 * Stands in for the web-socket channel SDK's connect event: a channel's connection state changed.
 */
public class ConnectEvent {
    public final int channelId;
    public final int connectionState;

    public ConnectEvent(int channelId, int connectionState) {
        this.channelId = channelId;
        this.connectionState = connectionState;
    }
}
