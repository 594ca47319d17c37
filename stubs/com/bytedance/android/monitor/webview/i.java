/*
 * Stands in for the maker's WebView monitor SDK (its helper, obfuscated "i"), which measures web
 * pages (load times, blank pages, errors) and reports them through the app's callback. Here it
 * keeps its config and the WebViews registered with it and their types; nothing is measured, so
 * the callback is never called.
 */
package com.bytedance.android.monitor.webview;

import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public final class i {
    private static final i INSTANCE = new i();

    private final Map<WebView, Integer> webViews = new WeakHashMap<>();
    private Config config;

    public static i b() {
        return INSTANCE;
    }

    /** A new config builder. */
    public Config a() {
        return new Config();
    }

    /** Applies a config. */
    public void a(Config config) {
        this.config = config;
    }

    public void a(WebView webView) {
        if (webView != null && !webViews.containsKey(webView)) {
            webViews.put(webView, 0);
        }
    }

    public void c(WebView webView) {
        webViews.remove(webView);
    }

    public void a(WebView webView, int type) {
        if (webView != null) {
            webViews.put(webView, type);
        }
    }

    public void bindWebView(WebView webView) {
        a(webView);
    }

    public void onPageStart(WebView webView) {
        a(webView);
    }

    public void onProgress(WebView webView, int progress) {
        a(webView);
    }

    public static final class Config {
        public a_2 reporter;
        public c blankCheck;
        public String[] webViewClasses;
        public String bid;
        public boolean[] switches = new boolean[4];

        public Config a(a_2 reporter) {
            this.reporter = reporter;
            return this;
        }

        public Config a(c blankCheck) {
            this.blankCheck = blankCheck;
            return this;
        }

        public Config a(String[] webViewClasses) {
            this.webViewClasses = webViewClasses;
            return this;
        }

        public Config a(boolean value) {
            switches[0] = value;
            return this;
        }

        public Config b(boolean value) {
            switches[1] = value;
            return this;
        }

        public Config c(boolean value) {
            switches[2] = value;
            return this;
        }

        public Config d(boolean value) {
            switches[3] = value;
            return this;
        }

        public Config b(String bid) {
            this.bid = bid;
            return this;
        }
    }
}
