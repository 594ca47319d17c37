package com.ss.android.buzz.setting;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;

import org.json.JSONObject;

/**
 * Bound as the BuzzSettings service: each switch is read, on every call, from the app settings the
 * server sent last; a key the server did not send gives false.
 */
@ServiceBinding(BuzzSettings.class)
public final class BuzzSettingsImpl implements BuzzSettings {

    private static boolean flag(String key) {
        SettingsData data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        JSONObject json = data == null ? null : data.getAppSettings();
        return json != null && JsonUtil.optBoolean(json, key);
    }

    @Override
    public boolean isNewSearchStyleEnabled() {
        return flag("enable_new_search_style");
    }

    @Override
    public boolean isSearchIconEnabled() {
        return flag("enable_search_icon");
    }

    @Override
    public boolean isSearchInputEnabled() {
        return flag("enable_search_input");
    }

    @Override
    public boolean isEnabled() {
        return flag("enable_search");
    }
}
