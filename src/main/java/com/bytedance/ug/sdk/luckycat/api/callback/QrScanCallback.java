package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

/**
 * Handed to the host's login when a page asks for a QR code scan; the outcome is logged.
 */
public interface QrScanCallback extends LoginCallback {
    @Override
    default void onSuccess() {
        LuckyCatLogger.log("QrScanCallback", "scan success");
    }

    @Override
    default void onFailed(int code, String message) {
        LuckyCatLogger.log("QrScanCallback", "scan failed " + code + " " + message);
    }
}
