/*
 * Stands in for the report callback of the maker's WebView monitor SDK (obfuscated "a"): the app
 * hands its reporter to the monitor, which would call it with each page's measurements.
 */
package com.bytedance.android.monitor.webview;

import org.json.JSONObject;

public interface a_2 {
    void a(String eventName, int type, JSONObject data, JSONObject extraJson);
}
