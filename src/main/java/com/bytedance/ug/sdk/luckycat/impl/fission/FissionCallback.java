package com.bytedance.ug.sdk.luckycat.impl.fission;

/**
 * Told how an invite code upload ended.
 */
public interface FissionCallback {
    void onSuccess();

    void onError(int code, String message);
}
