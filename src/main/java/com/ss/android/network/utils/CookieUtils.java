package com.ss.android.network.utils;

import android.webkit.CookieManager;

/**
 * The app's cookie store, the one its web views share: the cookies held for a URL (null when
 * there are none).
 */
public class CookieUtils {
    private static volatile CookieUtils instance;

    public static CookieUtils instance() {
        if (instance == null) {
            synchronized (CookieUtils.class) {
                if (instance == null) {
                    instance = new CookieUtils();
                }
            }
        }
        return instance;
    }

    public static CookieManager getCookieManager() {
        return CookieManager.getInstance();
    }

    public String getCookie(String url) {
        return getCookieManager().getCookie(url);
    }
}
