package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Told how a login LuckyCat asked for ended.
 */
public interface LoginCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
