package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RedPacketInfo;
import com.bytedance.ug.sdk.luckycat.impl.config.FissionConfig;

/**
 * Told how opening the big red packet went. Each outcome ends in onComplete unless a listener
 * takes it over.
 */
public interface RedPacketCallback {
    /**
     * The opened packet; newEntity is a second, new-style packet when the server gives one.
     */
    default void onSuccess(RedPacketInfo entity, RedPacketInfo newEntity) {
        onComplete();
    }

    /**
     * The packet is an invite (fission) packet with its own config.
     */
    default void onFissionConfig(FissionConfig config) {
        onComplete();
    }

    /**
     * The server refused to open the packet: its error code and tips, and its answer if any.
     */
    default void onOpenFailed(int errId, String errMsg, String info) {
        onFailed(errId, errMsg);
    }

    default void onFailed(int errId, String errMsg) {
        onComplete();
    }

    default void onComplete() {
    }
}
