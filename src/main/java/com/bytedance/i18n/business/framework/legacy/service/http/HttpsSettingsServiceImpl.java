package com.bytedance.i18n.business.framework.legacy.service.http;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;

import org.json.JSONObject;

/**
 * Reads "force_http_enable" from the app settings the server sent last, on every call; false when
 * it sent none.
 */
@ServiceBinding(HttpsSettingsService.class)
public final class HttpsSettingsServiceImpl implements HttpsSettingsService {
    @Override
    public boolean isForceHttpEnabled() {
        SettingsData data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        JSONObject json = data == null ? null : data.getAppSettings();
        return json != null && JsonUtil.optBoolean(json, "force_http_enable");
    }
}
