/*
 * Stands in for the maker's ByteWebView SDK's helpers: runs a "javascript:" snippet in the page
 * of a system WebView, as a javascript: url.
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
        webView.loadUrl(js.startsWith("javascript:") ? js : "javascript:" + js);
    }
}
