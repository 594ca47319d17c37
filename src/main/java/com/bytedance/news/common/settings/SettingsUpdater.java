package com.bytedance.news.common.settings;

/**
 * Asks for a settings update; the fetch itself is SettingsManager's.
 */
public final class SettingsUpdater {
    private SettingsUpdater() {
    }

    /**
     * A forced request fetches at once; otherwise it is skipped while the last update is recent.
     */
    public static void requestUpdate(boolean force) {
        SettingsManager.updateSettings(force);
    }
}
