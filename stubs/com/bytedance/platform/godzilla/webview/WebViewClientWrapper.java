/*
 * Stands in for the maker's Godzilla library's WebView client wrapper (crash guards around a
 * page's WebViewClient), which can't be had; it hands on to GodzillaClients, which adds none.
 */
package com.bytedance.platform.godzilla.webview;

import android.webkit.WebViewClient;

public final class WebViewClientWrapper {
    private WebViewClientWrapper() {
    }

    public static WebViewClient wrap(WebViewClient client) {
        return GodzillaClients.wrap(client);
    }
}
