/*
 * Rewrites a URL onto the host that LuckyCatManager.rewriteUrl maps its host to, using http, and
 * copies the original URL's WebView cookies to the new host. Both steps do nothing unless
 * LuckyCatManager reports visible.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

public class BoeUrlManager {

    public static class InstanceHolder {
        public static BoeUrlManager instance = new BoeUrlManager();

        public static BoeUrlManager getInstance() {
            return instance;
        }
    }

    private BoeUrlManager() {
    }

    public static BoeUrlManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public String changeToBoeUrl(String url) {
        LuckyCatLogger.log("LuckyCatBoeManager", "tryChangeToBoeUrl");
        if (!LuckyCatManager.getInstance().isVisible()) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        Uri uri = Uri.parse(url);

        String boeHost = LuckyCatManager.getInstance().rewriteUrl(uri.getHost());
        if (TextUtils.isEmpty(boeHost)) {
            return url;
        }

        LuckyCatLogger.log("LuckyCatBoeManager", "before change boe host : " + url);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.encodedAuthority(boeHost);
        builder.encodedPath(uri.getEncodedPath());
        builder.encodedQuery(uri.getEncodedQuery());
        builder.encodedFragment(uri.getEncodedFragment());
        String boeApiToken = builder.toString();

        LuckyCatLogger.log("LuckyCatBoeManager", "after change boe host : " + boeApiToken);
        // Cookies are copied only after the new URL is built, and they are keyed by its host.
        syncCookie(url, boeApiToken);

        return boeApiToken;
    }

    public void syncCookie(String originUrl, String newUrl) {
        LuckyCatLogger.log("LuckyCatBoeManager", "syncCookie");
        if (!LuckyCatManager.getInstance().isVisible()) {
            return;
        }
        if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(newUrl)) {
            return;
        }
        Uri newUri = Uri.parse(newUrl);
        String domain = newUri.getHost();

        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(originUrl);
        if (TextUtils.isEmpty(cookie)) {
            return;
        }

        // Each name=value pair is set on the new host on its own; pairs after the first keep the
        // leading space left by the "; " separator.
        String[] cookies = cookie.split(";");
        for (String itemCookie : cookies) {
            cookieManager.setCookie(domain, itemCookie);
            LuckyCatLogger.log("LuckyCatBoeManager", "set cookie : host : " + domain);
        }
        // From API 21, flush persists the cookies; older versions use CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }
}
