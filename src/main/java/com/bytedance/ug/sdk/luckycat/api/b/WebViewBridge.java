package com.bytedance.ug.sdk.luckycat.api.b;

import android.app.Activity;
import android.webkit.WebView;
import java.util.Map;
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.JsMessageHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.JsSender;

/**
 * Joins LuckyCat's JS handlers to a page's web view.
 */
public interface WebViewBridge {
    void register(Activity activity, WebView webView, Map<String, JsMessageHandler> handlers, JsSender jsSender);
}
