package com.bytedance.ug.sdk.luckycat.api.b;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Answers LuckyCat pages' requests from the host's resources.
 */
public interface WebResourceInterceptor {
    WebResourceResponse interceptRequest(WebView view, WebResourceRequest request);

    WebResourceResponse interceptUrl(WebView view, String url);
}
