package com.ss.android.application.app.core;

/**
 * Hears each server settings answer once AppSettingsManager has parsed it; implementations are
 * bound with @ServiceBinding(AppSettingsListener.class) and each bound one is called.
 */
public interface AppSettingsListener {
    void onAppSettings(AppSettings setting);
}
