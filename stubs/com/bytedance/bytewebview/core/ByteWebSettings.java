/*
 * Stands in for the maker's ByteWebView SDK's WebView pool (prepared WebViews of its own kernel),
 * which can't be had: there is no kernel, so the pool gives no WebView (callers create the system
 * WebView) and a WebView handed back is destroyed.
 */
package com.bytedance.bytewebview.core;

import android.content.Context;
import android.webkit.WebView;

public final class ByteWebSettings {
    private static final ByteWebSettings INSTANCE = new ByteWebSettings();

    public static ByteWebSettings getInstance() {
        return INSTANCE;
    }

    public WebView obtainWebView(Context context, String type) {
        return com.bytedance.bytewebview.manager.ByteWebSettings.getInstance().createWebView(context, type);
    }

    public void recycleWebView(String type, WebView webView) {
        webView.destroy();
    }
}
