package com.ss.android.application.app.core;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands each typed server settings update to the parts that subscribe to AppSettings on the
 * event bus.
 */
public final class SettingsApplier {
    private SettingsApplier() {
    }

    public static void apply(AppSettings settings) {
        if (settings != null) {
            EventBus.getDefault().post(settings);
        }
    }
}
