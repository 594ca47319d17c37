package com.ss.android.application.app.prefs;

import com.ss.android.framework.settings.SettingsModel;

/**
 * The device token's send state: whether no send has been answered yet, and whether the push
 * server has the token.
 */
public class TokenPrefs extends SettingsModel {
    private static final TokenPrefs INSTANCE = new TokenPrefs();

    public final BooleanPreference mIsFirstTokenSend = new BooleanPreference("is_first_token_send", true);
    public final BooleanPreference mTokenSent = new BooleanPreference("token_sent", false);

    public static TokenPrefs getInstance() {
        return INSTANCE;
    }

    @Override
    public String getModelKey() {
        return "token_prefs";
    }
}
