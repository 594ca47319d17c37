package com.ss.android.football.model.setting;

/**
 * Supplies the football config used when the settings hold none.
 */
public final class DefaultFootballConfig {
    public FootballConfig createFootballConfig() {
        return new FootballConfig();
    }
}
