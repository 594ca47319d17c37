package com.ss.android.buzz;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;

public interface WebViewBinder {

    /**
     * Bind the webView and webViewClient to the given lifecycle.
     */
    void bindWebView(WebView webView, WebViewClient webViewClient, Lifecycle vsLifecycle);

    /**
     * Add jsBridge
     */
    void addJsBridge(Object jsBridge, WebView webView);

    /**
     * Remove jsBridge
     */
    void removeJsBridge(Object jsBridge, WebView webView);
}
