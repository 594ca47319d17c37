package com.bytedance.ug.sdk.luckycat.api.b;

/**
 * Rewrites the URLs LuckyCat opens.
 */
public interface UrlRewriter {
    String rewrite(String url);
}
