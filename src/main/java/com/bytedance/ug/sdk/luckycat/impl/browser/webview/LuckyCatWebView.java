/*
 * A WebView subclass that adds no behaviour; its three constructors pass straight to WebView, so
 * it can be built in code or inflated from a layout.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view LuckyCat's pages run in.
 */
public class LuckyCatWebView extends WebView {
    public LuckyCatWebView(Context context) {
        super(context);
    }

    public LuckyCatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyCatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
