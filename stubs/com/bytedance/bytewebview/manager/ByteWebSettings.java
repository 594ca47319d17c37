/*
 * Stands in for the maker's ByteWebView SDK (its own WebView kernel with a pool of prepared
 * WebViews), which can't be had; there is no kernel, so no WebView is created here and pages
 * inflate the system WebView instead.
 */
package com.bytedance.bytewebview.manager;

import android.content.Context;
import android.webkit.WebView;

public final class ByteWebSettings {
    private static final ByteWebSettings INSTANCE = new ByteWebSettings();

    public static ByteWebSettings getInstance() {
        return INSTANCE;
    }

    public WebView createWebView(Context context, String type) {
        return null;
    }
}
