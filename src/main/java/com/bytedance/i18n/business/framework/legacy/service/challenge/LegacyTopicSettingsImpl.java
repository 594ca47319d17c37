/*
 * Answers the legacy topic, search, player and debug switches by looking up fixed keys in one JSON
 * object. Every getter goes through appSettings, so nothing is held here and a change the settings
 * cache picks up shows on the next call. Boolean switches share flag; strings and integers call
 * optString or optInt directly.
 */
package com.bytedance.i18n.business.framework.legacy.service.challenge;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;

import org.json.JSONObject;

/**
 * Bound as the LegacyTopicSettings service. The old settings path: each switch is read from the
 * app settings the server sent last (the settings LocalCache keeps), on every call. A key the
 * server did not send gives false, 0 or "".
 */
@ServiceBinding(LegacyTopicSettings.class)
public final class LegacyTopicSettingsImpl implements LegacyTopicSettings {

    /**
     * Fetches the cached settings anew each time and never returns null. Missing cached data, or
     * data with no app settings, gives an empty object, so the getters can read keys without null
     * checks.
     */
    private static JSONObject appSettings() {
        SettingsData data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        JSONObject json = data == null ? null : data.getAppSettings();
        return json == null ? new JSONObject() : json;
    }

    /**
     * Shared by every boolean getter. The object is fetched again for each call, so two calls in a
     * row may differ if the cache changed between them.
     */
    private static boolean flag(String key) {
        return JsonUtil.optBoolean(appSettings(), key);
    }

    @Override
    public boolean isEnabled() {
        return flag("legacy_topic_enable");
    }

    @Override
    public boolean isBigTextSizeEnabled() {
        return flag("enable_big_text_size");
    }

    @Override
    public boolean isLynxPageEnabled() {
        return flag("enable_lynx_page");
    }

    @Override
    public boolean isLynxTopicEnabled() {
        return flag("enable_lynx_topic");
    }

    @Override
    public boolean isTopicTypeLabelEnabled() {
        return flag("enable_topic_type_label");
    }

    @Override
    public boolean enableAllTabs() {
        return flag("enable_all_tabs");
    }

    @Override
    public boolean preferUgcBar() {
        return flag("prefer_ugc_bar");
    }

    @Override
    public boolean enableSearchEntrance() {
        return flag("enable_search_entrance");
    }

    @Override
    public boolean enableSearchInTopic() {
        return flag("enable_search_in_topic");
    }

    @Override
    public boolean isLogEncryptEnabled() {
        return flag("enable_log_encrypt");
    }

    @Override
    public String getDebugReferrer() {
        return appSettings().optString("debug_referrer", "");
    }

    @Override
    public String getJsonSettings() {
        // Reads debug_attribution_json, a key unlike the method's name. The value is returned as
        // raw text and is not parsed here.
        return appSettings().optString("debug_attribution_json", "");
    }

    @Override
    public int getDebugBucket() {
        // optInt with 0 as the fallback, so a missing key and an explicit 0 look the same to
        // callers.
        return appSettings().optInt("debug_bucket", 0);
    }

    @Override
    public boolean isCustomPlayerTypeEnabled() {
        return flag("enable_custom_player_type");
    }

    @Override
    public boolean isVideoDownloadEnabled() {
        return flag("enable_video_download");
    }

    @Override
    public int getCustomPlayerType() {
        // Paired with isCustomPlayerTypeEnabled. Both are read independently, so the type can be
        // non-zero while the switch is off.
        return appSettings().optInt("custom_player_type", 0);
    }

    @Override
    public boolean isAsyncInitEnabled() {
        return flag("enable_player_async_init");
    }

    @Override
    public boolean isPreloadForced() {
        return flag("force_preload");
    }

    @Override
    public String getTopicUrl() {
        return appSettings().optString("topic_url", "");
    }

    @Override
    public String getBaseUrl() {
        // Returns the stored text unchanged; nothing here checks that it is a valid host or URL.
        return appSettings().optString("topic_base_url", "");
    }

    @Override
    public boolean isUgcDiscardEnabled() {
        return flag("enable_ugc_discard");
    }

    @Override
    public boolean isUgcFeedbackEnabled() {
        return flag("enable_ugc_feedback");
    }

    @Override
    public boolean isImageTranslateEnabled() {
        return flag("enable_image_translate");
    }

    @Override
    public boolean isChallengeEnabled() {
        return flag("enable_challenge");
    }

    @Override
    public boolean shouldShowNewUserUpgrade() {
        return flag("show_new_user_upgrade");
    }

    @Override
    public boolean isRemoteTemplateEnabled() {
        return flag("enable_remote_template");
    }

    @Override
    public boolean isCopyCommentIdEnabled() {
        return flag("enable_copy_comment_id");
    }
}
