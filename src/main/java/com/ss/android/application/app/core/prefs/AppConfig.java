package com.ss.android.application.app.core.prefs;

import com.ss.android.framework.settings.SettingsModel;

/**
 * App-wide stored flags. A deferred link fetch is pending only once something marks it so; the
 * mark is kept until the fetch clears it.
 */
public class AppConfig extends SettingsModel {
    public static final AppConfig instance = new AppConfig();

    private final BooleanPreference fetchPending = new BooleanPreference("deferred_link_fetch_pending", false);

    @Override
    public String getModelKey() {
        return "app_config";
    }

    public boolean isFetchPending() {
        return fetchPending.getValue();
    }

    public void setFetchPending(boolean pending) {
        fetchPending.setValue(pending);
    }
}
