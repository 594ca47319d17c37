/*
 * Stands in for the maker's ByteWebView SDK's helpers: runs a "javascript:" snippet in the page
 * of a system WebView.
 */
package com.bytedance.bytewebview.util;

import android.webkit.WebView;

public final class ByteWebViewUtils {
    private ByteWebViewUtils() {
    }

    public static void loadJavascript(WebView webView, String js) {
        if (webView == null || js == null) {
            return;
        }
        String script = js.startsWith("javascript:") ? js.substring("javascript:".length()).trim() : js;
        webView.evaluateJavascript(script, null);
    }
}
