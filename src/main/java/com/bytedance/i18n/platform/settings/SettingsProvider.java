/*
 * Fetches remote settings for the SettingsRequestService binding. It checks connectivity,
 * downloads JSON from the configured settings URL, and packs the app and default sections, plus
 * server metadata, into a SettingsResponse. On any failure it returns the response without setting
 * success or settingsData.
 */
package com.bytedance.i18n.platform.settings;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.i18n.foundation.config.AppConfig;
import com.bytedance.i18n.foundation.init_settings.InitSettingsConfig;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsRequestService;
import com.bytedance.news.common.settings.api.SettingsResponse;
import com.ss.android.network.NetworkClient;
import com.ss.android.utils.ErrorReporter;

import org.json.JSONObject;

@ServiceBinding(value = SettingsRequestService.class)
public final class SettingsProvider implements SettingsRequestService {
    @Override
    public SettingsResponse request() {
        SettingsResponse response = new SettingsResponse();
        // When offline, it returns the untouched response and reports nothing.
        if (!NetworkUtils.isNetworkAvailable((Context) ServiceFactory.getService(AppConfig.class).getApplication())) {
            return response;
        }
        try {
            String url = ServiceFactory.getService(InitSettingsConfig.class).getSettingsUrl();
            String body = NetworkClient.getDefault().get(url);
            JSONObject data = new JSONObject(body).optJSONObject("data");
            // If data or app is missing, the next dereference throws NullPointerException, which
            // ends up in the catch block like any network or parse error.
            JSONObject appSettings = data.optJSONObject("app");
            // Server metadata is kept inside the app settings under a reserved key
            JSONObject extra = new JSONObject();
            extra.put("server_time", data.optLong("server_time"));
            extra.put("user_id", data.optString("user_id"));
            extra.put("user_is_login", data.optInt("user_is_login"));
            // SettingsUpdateListener reads this key back to build its snapshot, so renaming it on
            // only one side makes that lookup return null.
            appSettings.put("____settings_extra____", extra);
            // server_time is also used as the version string; a missing value gives "0".
            response.settingsData = new SettingsData(appSettings, data.optJSONObject("default"), String.valueOf(data.optLong("server_time")));
            response.success = true;
        } catch (Exception e) {
            // Every Exception is caught and reported, so callers never see a throw and success
            // keeps its initial value.
            ErrorReporter.report((Throwable) e);
        }
        return response;
    }
}
