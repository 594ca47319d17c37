package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.BridgeUrlHandler;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.utils.UrlUtils;

/**
 * The LuckyCat page's client: the page's bridge urls (bytedance://...) go to the bridge, web
 * urls load in place, any other url is offered to the host; resources may come from the host's
 * interceptor.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeUrlHandler bridge;

    public BridgeWebViewClient(BridgeUrlHandler bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (bridge != null && bridge.isBridgeUri(uri)) {
            bridge.handleBridgeUrl(url);
            return true;
        }
        if (UrlUtils.isHttpUrl(url)) {
            return false;
        }
        return LuckyCatManager.getInstance().handleOpenUrl(view.getContext(), url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = LuckyCatManager.getInstance().interceptRequest(view, request);
        return response != null ? response : super.shouldInterceptRequest(view, request);
    }
}
