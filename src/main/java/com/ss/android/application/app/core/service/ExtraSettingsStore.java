package com.ss.android.application.app.core.service;

import android.content.Context;

/**
 * Settings kept beside AppSettingsManager's own: saved when it saves, restored when it loads.
 */
public interface ExtraSettingsStore {
    void save(Context context);

    void restore(Context context);
}
