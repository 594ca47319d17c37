/*
 * Decides whether a URI's host falls in a domain white list taken from settings. Both checks
 * return false for a null URI or an empty host, and return true outright when their settings
 * switch is off. Otherwise they reduce the host to its last two labels with getRootDomain and look
 * it up in a list. isTrustedHostByList uses the config's white list and switch, while
 * isTrustedHostByCustomList uses the params white list and switch. A null or empty list from
 * settings falls back to TRUSTED_HOSTS.
 */
package com.ss.android.buzz;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class UrlHostUtils {
    /**
     * Entries are compared against getRootDomain output, so each must be a two-label root domain
     * to ever match.
     */
    public static final ArrayList<String> TRUSTED_HOSTS = new ArrayList<>(Arrays.asList(
                "isnssdk.com", "sgsnssdk.com", "helo-api.com",
                "topbuzz.com", "newsrepublic.net", "xtopbuzz.com",
                "helo-app.com", "pageonenewsapp.com", "newsmaticaapp.com",
                "buzzvideo.com", "babe.news", "buzzup.video",
                "news-republic.com", "sgpstatp.com", "topbuzzapp.com",
                "newsmasterapp.com", "bytedance.com", "heelo.in", "helo.in", "ikboard.com",
                "cherrycamera.com",
                "byted.org",
                "appsflyer.com", "bytedance.net", "ibytedtos.com", "byteoversea.com",
                "byteoversea.net", "ipstatp.com", "akamaized.net", "fbsbx.com"));

    public static String getRootDomain(String host) {
        // Splits on literal dots because the regex escapes the dot. For example,
        // "m.api.example.com" yields "example.com", while "example.com" and "localhost" come back
        // unchanged.
        String domainArr[] = host.split("\\.");
        if (domainArr == null) {
            return host;
        }
        int length = domainArr.length;

        if (length <= 2) {
            return host;
        }

        return domainArr[length - 2] + "." + domainArr[length - 1];
    }

    public static boolean isTrustedHostByCustomList(Uri uri) {
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        BuzzSettings.DomainWhiteListConfig config = BuzzSettings.INSTANCE.getDomainWhiteList().value();
        if (!config.getEnableParamsWhiteList()) {
            return true;
        }
        ArrayList<String> whiteList = config.getParamsWhiteList();
        if (whiteList == null || whiteList.isEmpty()) {
            whiteList = UrlHostUtils.TRUSTED_HOSTS;
        }
        // The lookup is an exact match on the reduced host, so "cdn.example.com" is checked as
        // "example.com".
        host = getRootDomain(host);
        return whiteList.contains(host);
    }

    public static boolean isTrustedHostByList(Uri uri) {
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        BuzzSettings.DomainWhiteListConfig config = BuzzSettings.INSTANCE.getDomainWhiteList().value();
        if (!config.getEnableWhiteList()) {
            return true;
        }

        ArrayList<String> trustedHosts = config.getWhiteList();
        if (trustedHosts == null || trustedHosts.isEmpty()) {
            trustedHosts = UrlHostUtils.TRUSTED_HOSTS;
        }
        host = getRootDomain(host);
        return trustedHosts.contains(host);
    }
}
