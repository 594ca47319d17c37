/*
 * Exposes TokenPrefs' stored token-sent preference object, which callers read and set, as the push
 * side's token state.
 */
package com.bytedance.i18n.business.framework.push.service;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.prefs.TokenPrefs;
import com.ss.android.framework.settings.SettingsModel;

@ServiceBinding(PushTokenService.class)
public class PushTokenServiceImpl implements PushTokenService {
    @Override
    public SettingsModel.BooleanPreference getTokenSentState() {
        return TokenPrefs.getInstance().mTokenSent;
    }
}
