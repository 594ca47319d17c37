/*
 * Supplies the token as an IntPreference from the settings model.
 */
package com.bytedance.i18n.business.framework.legacy.service.config;

import com.ss.android.framework.settings.SettingsModel.IntPreference;

public interface TokenSource {
    IntPreference getToken();
}
