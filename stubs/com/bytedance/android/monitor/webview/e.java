/*
 * Stands in for the WebView monitor SDK's default blank-page check (obfuscated "e"): a page whose
 * WebView shows no content yet counts as blank.
 */
package com.bytedance.android.monitor.webview;

import android.webkit.WebView;

public final class e implements c {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    @Override
    public boolean a(WebView webView) {
        return webView == null || webView.getContentHeight() == 0;
    }
}
