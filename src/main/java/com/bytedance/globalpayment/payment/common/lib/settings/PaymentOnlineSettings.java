package com.bytedance.globalpayment.payment.common.lib.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The payment settings the server last sent (its "gecko" and "webview" parts), kept on the device.
 */
public class PaymentOnlineSettings {
    private static final String GECKO = "gecko";
    private static final String WEBVIEW = "webview";

    private final SharedPreferences prefs;

    public PaymentOnlineSettings(Context context) {
        prefs = context.getSharedPreferences("global_payment_settings", Context.MODE_PRIVATE);
    }

    public JSONObject getGeckoSettings() {
        return read(GECKO);
    }

    public JSONObject getWebViewSettings() {
        return read(WEBVIEW);
    }

    /**
     * Keeps the server's settings; a part the answer lacks is cleared.
     */
    public void update(JSONObject settings) {
        JSONObject gecko = settings.optJSONObject(GECKO);
        JSONObject webView = settings.optJSONObject(WEBVIEW);
        prefs.edit()
                .putString(GECKO, gecko == null ? null : gecko.toString())
                .putString(WEBVIEW, webView == null ? null : webView.toString())
                .apply();
    }

    private JSONObject read(String key) {
        try {
            return new JSONObject(prefs.getString(key, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
