/*
 * Backs the media settings interface with a key-value Storage. useNewMediaApi reads one boolean
 * flag and marks its key as exposed through ExposedManager on every call. updateSettings writes
 * that flag from a given SettingsData. When given null, it first decides whether to fall back to
 * the locally cached settings, using the version number and one-storage migration marker that
 * MetaInfo keeps for this settings key.
 */
package com.bytedance.i18n.storagewrapper.lib.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IMediaAppSettings$$Impl implements IMediaAppSettings {
    /**
     * Compared with the version MetaInfo has stored for this settings key; any mismatch forces a
     * reload from the local cache in updateSettings.
     */
    public static final int VERSION = -1562691441;
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clazz) {
            return null;
        }
    };
    /**
     * May be null; both methods check it before reading or writing.
     */
    public Storage mStorage;
    public ExposedManager mExposedManager;
    public IEnsure iEnsure;

    @Override // com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings
    public boolean useNewMediaApi() {
        // Marked as exposed on every call, before the storage is consulted.
        this.mExposedManager.markExposed("use_new_mediastore_api");
        Storage storage = this.mStorage;
        // With no storage, or with the key never written, the fallback comparison below is false,
        // so the method returns false.
        if (storage != null && storage.contains("use_new_mediastore_api")) {
            return this.mStorage.getBoolean("use_new_mediastore_api");
        }
        return "1".equals("0");
    }

    /**
     * Stores the given Storage, which may be null, and looks up the exposure manager and the
     * IEnsure service; the code null-checks the latter before each use.
     */
    public IMediaAppSettings$$Impl(Storage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData res) {
        // Stays true unless the version-mismatch branch finds one-storage mode switched off.
        boolean isUseOneSp = true;
        MetaInfo settingsCache = MetaInfo.getInstance(GlobalConfig.getContext());
        // A null argument means no fresh data arrived; the branches below decide whether to load
        // the locally cached settings instead.
        if (res == null) {
            // Same version: reload from the cache only if MetaInfo says this key needs an update;
            // otherwise reload at most once for the one-storage migration.
            if (VERSION == settingsCache.getSettingsVersion("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings")) {
                if (settingsCache.needUpdate("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", "")) {
                    res = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        // Here res is still null, so the cache is loaded only in one-storage mode
                        // when this key's migration is not yet marked; marking it afterwards stops
                        // later null calls from reloading.
                        if (res == null && this.mExposedManager.isUseOneSpForAppSettings() && !settingsCache.isOneSpMigrated("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings")) {
                            res = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            settingsCache.setOneSpMigrated("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings");
                        }
                    } catch (Throwable throwable) {
                        // On failure res stays null, so nothing is written below; the error goes
                        // to IEnsure when that service is present.
                        IEnsure ensure = this.iEnsure;
                        if (ensure != null) {
                            ensure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            } else {
                // Version changed: always reload from the cache. Example: with one-storage mode on
                // and cached data found, the new VERSION is saved, and then the flag and token are
                // written below.
                res = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // In one-storage mode the version is recorded only when cached data was found,
                    // so an empty cache is retried on the next call; with the mode off it is
                    // recorded regardless.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (res != null) {
                            settingsCache.setSettingsVersion("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", VERSION);
                        }
                    } else {
                        isUseOneSp = false;
                    }
                    if (!isUseOneSp) {
                        settingsCache.setSettingsVersion("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", VERSION);
                    }
                } catch (Throwable throwable) {
                    // If the mode check throws, the version is still recorded whenever cached data
                    // was loaded, and the error is reported.
                    if (res != null) {
                        settingsCache.setSettingsVersion("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", VERSION);
                    }
                    IEnsure ensure = this.iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Writing needs both data and a storage; if either is missing, nothing is stored and the
        // update token stays unchanged.
        if (res == null || this.mStorage == null) {
            if (res != null) {
                Storage storage = this.mStorage;
            }
        } else {
            JSONObject json = res.getAppSettings();
            // The flag is copied only when the key is present, so a response without it leaves the
            // previously stored value in place.
            if (json != null && json.has("use_new_mediastore_api")) {
                this.mStorage.putBoolean("use_new_mediastore_api", JsonUtil.optBoolean(json, "use_new_mediastore_api"));
            }
            // Commits the edit before the token of the applied data is recorded for this settings
            // key.
            this.mStorage.apply();
            settingsCache.setLatestUpdateToken("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", res.getToken());
        }
    }
}
