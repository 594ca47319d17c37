package com.bytedance.frameworks.baselib.network.http.util;

import java.net.URI;
import java.net.URL;

/**
 * Url helpers of the network stack.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The url as a URI, its illegal characters quoted; null when it is no url at all.
     */
    public static URI toUri(String url) {
        try {
            URL parsed = new URL(url);
            return new URI(parsed.getProtocol(), parsed.getUserInfo(), parsed.getHost(), parsed.getPort(),
                    parsed.getPath(), parsed.getQuery(), parsed.getRef());
        } catch (Exception e) {
            return null;
        }
    }
}
