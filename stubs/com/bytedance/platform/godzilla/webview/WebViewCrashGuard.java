/*
 * Stands in for the maker's Godzilla library's WebView crash guard, under the name the sign-in pages
 * use; the library can't be had. It hands on to RenderProcessGoneFixer.
 */
package com.bytedance.platform.godzilla.webview;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewCrashGuard {
    private WebViewCrashGuard() {
    }

    public static WebViewClient wrap(WebViewClient client) {
        return RenderProcessGoneFixer.wrap(client);
    }

    public static boolean handleRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return RenderProcessGoneFixer.onRenderProcessGone(view, detail);
    }
}
