/*
 * Implements the push settings group on top of a Storage backend, with one boolean setting that
 * controls showing the push title when folded. Unlike list settings, the value is read straight
 * from storage on every call, with no in-memory cache and no default provider. updateSettings
 * decides whether to reload locally saved settings from the recorded version, the update check and
 * the one-time migration flag. It then writes the boolean into storage and records the token.
 */
package com.ss.android.application.app.settings2;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IPushSettings$$Impl implements IPushSettings {
    /**
     * A mismatch with the version recorded in MetaInfo makes updateSettings reload the locally
     * saved settings.
     */
    public static final int VERSION = 311074204;
    public static final Gson GSON = new Gson();

    public Storage mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Returns null for every type, since no setting here has a provider-based default.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            return null;
        }
    };

    public ExposedManager mExposedManager;
    public IEnsure iEnsure;

    public IPushSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public boolean showPushTitleWhenFold() {
        mExposedManager.markExposed("show_push_title_when_fold");

        boolean value;
        if (mStorage == null || !mStorage.contains("show_push_title_when_fold")) {
            value = false;
        } else {
            value = mStorage.getBoolean("show_push_title_when_fold");
        }

        return value;
    }

    @Override
    public void updateSettings(SettingsData settings) {
        // Passed-in settings skip the reload checks and are written directly.
        MetaInfo spCache = MetaInfo.getInstance(GlobalConfig.getContext());
        // No settings passed in: fall back to the locally stored settings when needed
        if (settings == null) {
            // On a version mismatch the saved data is reloaded. In single-store mode the version
            // is recorded only when something loaded, so an empty load is retried on a later call.
            if (VERSION != spCache.getSettingsVersion("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings")) {
                settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settings != null) {
                            spCache.setSettingsVersion("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", VERSION);
                        }
                    } else {
                        spCache.setSettingsVersion("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", VERSION);
                    }
                } catch (Throwable error) {
                    if (settings != null) {
                        spCache.setSettingsVersion("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", VERSION);
                    }
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(error, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spCache.needUpdate("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", "")) {
                settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // A one-time migration to the single store: the key is marked migrated after
                    // the load, even when the load returned null.
                    if (settings == null && mExposedManager.isUseOneSpForAppSettings()
                            && !spCache.isOneSpMigrated("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings")) {
                        settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        spCache.setOneSpMigrated("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings");
                    }
                } catch (Throwable error) {
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(error, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

        // Writing needs both data and storage; otherwise nothing is stored.
        if (settings != null && mStorage != null) {
            JSONObject jsonObject = settings.getAppSettings();
            if (jsonObject != null && jsonObject.has("show_push_title_when_fold")) {
                // The JSON value is converted with JsonUtil.optBoolean. Reads come straight from
                // storage, so there is no cached copy to clear.
                mStorage.putBoolean("show_push_title_when_fold",
                        JsonUtil.optBoolean(jsonObject, "show_push_title_when_fold"));
            }
            // apply and the token update happen even when the data does not contain this key.
            mStorage.apply();
            spCache.setToken("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", settings.getToken());
        } else if (settings != null) {
            Storage storage = mStorage;
        }
    }
}
