package com.ss.android.football.model.setting;

/**
 * The settings' "cricket_share_config" (ShareConfigFactory gives the one used when none is stored).
 */
public final class FootballShareConfig {
}
