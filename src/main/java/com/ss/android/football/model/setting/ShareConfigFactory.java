/*
 * Creates a fresh default share config on each call, used as the settings fallback.
 */
package com.ss.android.football.model.setting;

public final class ShareConfigFactory {
    public FootballShareConfig createShareConfig() {
        return new FootballShareConfig();
    }
}
