package com.bytedance.ug.sdk.luckycat.api.b;

/**
 * Hands LuckyCat's notices to the host.
 */
public interface ServiceBridge {
    void notifyService(String msg, int code);

    void notifyService(String nativeEventKey);
}
