/*
 * Stands in for TwitterInitializer of the maker's Twitter share wrapper (over the Twitter kit),
 * which can't be had: it keeps the consumer key and secret it is started with; there is no Twitter
 * kit behind it.
 */
package com.ss.i18n.android.twitter.core;

import android.content.Context;

public final class TwitterInitializer {
    private static volatile String consumerKey;
    private static volatile String consumerSecret;

    private TwitterInitializer() {
    }

    public static void init(Context context, String key, String secret) {
        consumerKey = key;
        consumerSecret = secret;
    }

    public static String getConsumerKey() {
        return consumerKey;
    }
}
