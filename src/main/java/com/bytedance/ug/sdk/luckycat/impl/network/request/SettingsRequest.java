/*
 * A Runnable that GETs the settings path of the API URL and passes the answer's data on as a JSON
 * string.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;

/**
 * Fetches the LuckyCat settings ({"key": {"value": ...}, ...}) from the server's settings.
 */
public class SettingsRequest extends BaseRequest {

    public interface Callback {
        void onSuccess(String settings);

        void onError(int code, String message);
    }

    private final Callback callback;

    public SettingsRequest(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // An answer without data still counts as success and gives the text of an empty
            // object; an error gives err_no, or -1.
            String settings = call(LuckyCatManager.getInstance().getApiUrl() + "settings", null).toString();
            if (callback != null) {
                callback.onSuccess(settings);
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(codeOf(t), t.getMessage());
            }
        }
    }
}
