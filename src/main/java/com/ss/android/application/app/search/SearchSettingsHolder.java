/*
 * Holds one process-wide settings object, a SearchSettings with its defaults from the start,
 * returned typed as Object, so callers cast it.
 */
package com.ss.android.application.app.search;

/**
 * Keeps the older search page's settings (a SearchSettings).
 */
public final class SearchSettingsHolder {
    private static final SearchSettingsHolder INSTANCE = new SearchSettingsHolder();
    private volatile Object settings = new SearchSettings();

    private SearchSettingsHolder() {
    }

    public static SearchSettingsHolder getInstance() {
        return INSTANCE;
    }

    public Object getSettings() {
        return settings;
    }
}
