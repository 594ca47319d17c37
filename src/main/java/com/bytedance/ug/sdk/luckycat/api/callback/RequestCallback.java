package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/**
 * Told how a request to LuckyCat's server ended: the answer's data, or the error code and message.
 */
public interface RequestCallback {
    void onSuccess(JSONObject data);

    void onFailed(int code, String message);
}
