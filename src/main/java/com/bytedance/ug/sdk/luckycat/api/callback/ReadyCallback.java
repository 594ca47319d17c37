package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Told once what it waits for is ready.
 */
public interface ReadyCallback {
    void onReady();
}
