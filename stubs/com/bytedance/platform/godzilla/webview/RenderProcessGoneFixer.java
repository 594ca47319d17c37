/*
 * Stands in for the maker's Godzilla library's fix for a WebView whose render process died; the
 * library can't be had. A page's client is wrapped as GodzillaClients does, and a dead render
 * process takes its WebView off the screen and frees it, so the app lives on.
 */
package com.bytedance.platform.godzilla.webview;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.framework.hybird.WebViewLifecycleHelper;

public final class RenderProcessGoneFixer {
    private RenderProcessGoneFixer() {
    }

    public static WebViewClient wrap(WebViewClient client) {
        return GodzillaClients.wrap(client);
    }

    public static boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        WebViewLifecycleHelper.destroyWebView(view);
        return true;
    }
}
