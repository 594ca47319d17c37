/*
 * Stands in for AppIdProvider of the maker's Facebook share/login wrapper (com.ss.i18n.android
 * .facebook), which can't be had: where the wrapper takes the Facebook app id from.
 */
package com.ss.i18n.android.facebook.config;

public interface AppIdProvider {
    String getFacebookAppId();
}
