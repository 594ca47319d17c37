package com.bytedance.common.wschannel.model;

/**
 * Stands in for the web-socket channel SDK's message: the channel and service it came on, the
 * method the server gave it, and its payload.
 */
public class WsChannelMsg {
    private final int channelId;
    private final int service;
    private final int method;
    private final byte[] payload;

    public WsChannelMsg(int channelId, int service, int method, byte[] payload) {
        this.channelId = channelId;
        this.service = service;
        this.method = method;
        this.payload = payload;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getService() {
        return service;
    }

    /**
     * The method of the message (the SDK's short accessor name).
     */
    public int d() {
        return method;
    }

    public byte[] getPayload() {
        return payload;
    }
}
