/*
 * The contract for bridge function handlers: handleMessage fills the result and returns whether it
 * handled the call, plus lifecycle hooks.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import org.json.JSONObject;

public interface JsMessageHandler {
    boolean handleMessage(JsMessage message, JSONObject result);
    void onDestroy();
    void onResume();
}
