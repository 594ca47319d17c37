package com.ss.android.buzz.feed;

/**
 * Feed configs from the server settings.
 */
public class FeedConfigHolder {
    /**
     * The feed cache config the server sends in the app settings.
     */
    public static class FeedVishnuCacheConfig {
    }
}
