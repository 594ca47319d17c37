/*
 * Stands in for the maker's Godzilla library's WebView part (crash guards wrapped around a page's
 * WebViewClient for known system WebView bugs), which can't be had; with no guards to add, the
 * page's client is used as it is.
 */
package com.bytedance.platform.godzilla.webview;

import android.webkit.WebViewClient;

public final class GodzillaClients {
    private GodzillaClients() {
    }

    public static WebViewClient wrap(WebViewClient client) {
        return client;
    }
}
