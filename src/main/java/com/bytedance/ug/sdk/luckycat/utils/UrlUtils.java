/*
 * Recognises LuckyCat's URL kinds and edits them. isHttpUrl and isPolarisSchema together make up
 * isSupportedUrl, and the http check runs first, so a web URL is never taken as a schema.
 * getTargetUrl and replaceTargetUrl read and write the schema's "url" parameter. The file also
 * parses a loose boolean and turns on a web view's script, storage and autoplay settings.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * LuckyCat's URLs: web pages (http/https) and its own page schema, "<scheme>://polaris?url=<page>",
 * whose "url" parameter names the page to show.
 */
public class UrlUtils {
    private static final String POLARIS_HOST = "polaris";
    private static final String TARGET_URL_PARAM = "url";

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isPolarisSchema(String url) {
        if (TextUtils.isEmpty(url) || isHttpUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return !TextUtils.isEmpty(uri.getScheme()) && POLARIS_HOST.equals(uri.getHost());
    }

    public static boolean isSupportedUrl(String url) {
        return isHttpUrl(url) || isPolarisSchema(url);
    }

    /**
     * A URL with a scheme and something after it.
     */
    public static boolean isValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // "mailto:" has an empty scheme-specific part and "abc" has no scheme; both give false.
        return !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getSchemeSpecificPart());
    }

    public static String getTargetUrl(Uri uri) {
        // The value comes back decoded; null when the parameter or the Uri is absent.
        return uri == null ? null : uri.getQueryParameter(TARGET_URL_PARAM);
    }

    /**
     * The schema URL with its "url" parameter set to the given page; the other parameters stay.
     */
    public static String replaceTargetUrl(String schemaUrl, String targetUrl) {
        Uri uri = Uri.parse(schemaUrl);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (TARGET_URL_PARAM.equals(name)) {
                builder.appendQueryParameter(name, targetUrl);
            } else {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        // With no "url" parameter present, it is added after the others.
        if (uri.getQueryParameter(TARGET_URL_PARAM) == null) {
            builder.appendQueryParameter(TARGET_URL_PARAM, targetUrl);
        }
        return builder.build().toString();
    }

    /**
     * "1" and "true" (any case) are true.
     */
    public static boolean parseBoolean(String value) {
        // null and any other text give false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Media may start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
