package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Told whether a LuckyCat page opened.
 */
public interface OpenPageCallback {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
