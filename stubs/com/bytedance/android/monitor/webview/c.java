/*
 * Stands in for the WebView monitor SDK's blank-page check (obfuscated "c"), set in its config.
 */
package com.bytedance.android.monitor.webview;

import android.webkit.WebView;

public interface c {
    boolean a(WebView webView);
}
