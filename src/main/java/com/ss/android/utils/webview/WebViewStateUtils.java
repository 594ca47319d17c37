package com.ss.android.utils.webview;

import android.webkit.WebView;

import com.ss.android.framework.hybird.WebViewLifecycleHelper;

/**
 * Resumes and pauses a page's WebView with its page; a missing WebView is left alone.
 */
public final class WebViewStateUtils {
    private WebViewStateUtils() {
    }

    public static void resume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static void pause(WebView webView) {
        WebViewLifecycleHelper.pauseWebView(null, webView);
    }
}
