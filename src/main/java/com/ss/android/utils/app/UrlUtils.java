package com.ss.android.utils.app;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads and adds query parameters of urls.
 */
public class UrlUtils {
    /**
     * The decoded value of the uri's query parameter key; null for a null uri, an opaque uri
     * (mailto:...) or a missing key.
     */
    public static String getParam(Uri uri, String key) {
        if (uri == null || uri.isOpaque() || TextUtils.isEmpty(key)) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    /**
     * The url with key=value added to its query (encoded); an empty url comes back as it is.
     */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
