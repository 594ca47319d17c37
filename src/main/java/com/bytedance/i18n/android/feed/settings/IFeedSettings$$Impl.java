package com.bytedance.i18n.android.feed.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Settings are read from mStorage. Only feed_new_action_bar_style is handled.
 */
public class IFeedSettings$$Impl implements IFeedSettings {
    public static final int VERSION = 1118093436;
    /**
     * Returns null for every requested class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }
    };
    public IEnsure iEnsure;
    public ExposedManager mExposedManager;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    public Storage mStorage;
    public static final Gson GSON = new Gson();

    @Override // com.bytedance.news.common.settings.api.annotation.ISettings
    public void updateSettings(SettingsData settingsData) {
        MetaInfo localSettings = MetaInfo.getInstance(GlobalConfig.getContext());
        if (settingsData == null) {
            if (VERSION != localSettings.getSettingsVersion("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // When mExposedManager.isUseOneSpForAppSettings() is true, VERSION is recorded only if data was
                    // actually fetched. Otherwise it is recorded unconditionally.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            localSettings.setSettingsVersion("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", VERSION);
                        }
                    } else {
                        localSettings.setSettingsVersion("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", VERSION);
                    }
                } catch (Throwable throwable) {
                    // Even after a failure, VERSION is still recorded when data came back, and the
                    // error is reported only if iEnsure exists.
                    if (settingsData != null) {
                        localSettings.setSettingsVersion("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (localSettings.needUpdate("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", "")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !localSettings.isOneSpMigrated("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings")) {
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        localSettings.setOneSpMigrated("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings");
                    }
                } catch (Throwable throwable) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Nothing is written when mStorage is null, even if data is present.
        if (settingsData != null && this.mStorage != null) {
            JSONObject object = settingsData.getAppSettings();
            // Only this key is copied. When it is absent, the stored value is left unchanged.
            if (object != null && object.has("feed_new_action_bar_style")) {
                this.mStorage.putString("feed_new_action_bar_style", object.optString("feed_new_action_bar_style"));
            }
            this.mStorage.apply();
            localSettings.setLatestUpdateToken("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", settingsData.getToken());
        } else if (settingsData != null) {
            Storage mStorage = this.mStorage;
        }
    }

    @Override // com.bytedance.i18n.android.feed.settings.IFeedSettings
    public String feedNewActionBarStyle() {
        this.mExposedManager.markExposed("feed_new_action_bar_style");
        if (this.mStorage == null || !this.mStorage.contains("feed_new_action_bar_style")) {
            return "none";
        }
        return this.mStorage.getString("feed_new_action_bar_style");
    }

    /**
     * Storage comes from the caller. The other two collaborators are looked up once at
     * construction.
     */
    public IFeedSettings$$Impl(Storage hVar) {
        this.mStorage = hVar;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }
}
