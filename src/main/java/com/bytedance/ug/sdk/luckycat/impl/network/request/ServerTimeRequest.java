/*
 * A Runnable that GETs the server_time path of the API URL and hands the answer's data, or the
 * error, to an optional callback.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import com.bytedance.ug.sdk.luckycat.api.callback.RequestCallback;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;

/**
 * Asks the server for its time ({"cur_time": s, "next_time": s}).
 */
public class ServerTimeRequest extends BaseRequest {
    private final RequestCallback callback;

    public ServerTimeRequest(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            org.json.JSONObject data = call(LuckyCatManager.getInstance().getApiUrl() + "server_time", null);
            if (callback != null) {
                callback.onSuccess(data);
            }
        } catch (Throwable t) {
            if (callback != null) {
                // The code is err_no for a server error and -1 for a network or parse failure.
                callback.onFailed(codeOf(t), t.getMessage());
            }
        }
    }
}
