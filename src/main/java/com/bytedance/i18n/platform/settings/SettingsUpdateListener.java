/*
 * Receives updated settings and publishes a SettingsSnapshot to SettingsHolder. It reads back the
 * server time, user id and login flag that SettingsProvider stored under the reserved extra key. A
 * null update publishes null.
 */
package com.bytedance.i18n.platform.settings;

import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.news.common.settings.SettingsListener;
import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONObject;

@ServiceBinding(value = SettingsListener.class)
public final class SettingsUpdateListener implements SettingsListener {
    @Override
    public void onSettingsUpdate(SettingsData settingsData) {
        SettingsSnapshot settingsSnapshot = null;
        if (settingsData != null) {
            // Requires the extra object that SettingsProvider.request writes; if the key is
            // absent, extra is null and the next dereference throws NullPointerException.
            JSONObject extra = settingsData.getAppSettings().optJSONObject("____settings_extra____");
            settingsSnapshot = new SettingsSnapshot(settingsData.getAppSettings(), settingsData.getDefaultSettings(), extra.optLong("server_time"), extra.optString("user_id"), extra.optInt("user_is_login"));
        }
        SettingsHolder.INSTANCE.update(settingsSnapshot);
    }
}
