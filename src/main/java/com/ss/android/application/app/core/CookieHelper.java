package com.ss.android.application.app.core;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.ss.android.network.utils.CookieUtils;

/**
 * Gives a page's WebView the app's cookies: those held for the app's cookie URL are copied onto
 * the page's host, and the WebView takes third-party cookies.
 */
public final class CookieHelper {
    private CookieHelper() {
    }

    public static void sync(String url, WebView webView) {
        try {
            CookieManager cookieManager = CookieUtils.getCookieManager();
            String host = Uri.parse(url).getHost();
            if (cookieManager == null || TextUtils.isEmpty(host)) {
                return;
            }
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            String cookie = cookieManager.getCookie(UrlConstants.COOKIE_URL);
            if (TextUtils.isEmpty(cookie)) {
                return;
            }
            for (String item : cookie.split(";")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    cookieManager.setCookie(host, item.trim());
                }
            }
        } catch (Exception ignored) {
            // A WebView without its provider keeps the cookies it has.
        }
    }
}
