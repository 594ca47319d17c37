package com.bytedance.ug.sdk.luckycat.utils;

import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.WebViewLoader;

/**
 * Loads a page's url into its web view; an empty url loads nothing.
 */
public class WebViewHelper {
    public static void loadUrl(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebViewLoader.load(webView, url);
    }
}
