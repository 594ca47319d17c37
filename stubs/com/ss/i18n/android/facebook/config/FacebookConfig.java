/*
 * Stands in for FacebookConfig of the maker's Facebook share/login wrapper, which can't be had:
 * it keeps the app id provider it is given; there is no Facebook SDK behind it.
 */
package com.ss.i18n.android.facebook.config;

public final class FacebookConfig {
    private static volatile AppIdProvider appIdProvider;

    private FacebookConfig() {
    }

    public static void setAppIdProvider(AppIdProvider provider) {
        appIdProvider = provider;
    }

    public static AppIdProvider getAppIdProvider() {
        return appIdProvider;
    }
}
