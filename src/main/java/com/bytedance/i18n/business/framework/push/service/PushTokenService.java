package com.bytedance.i18n.business.framework.push.service;

import com.ss.android.framework.settings.SettingsModel;

/**
 * Whether the push server has the device's current token.
 */
public interface PushTokenService {
    SettingsModel.BooleanPreference getTokenSentState();
}
