/*
 * Settings-backed accessor for the web preload config. getWebPreloadConfig checks an in-memory
 * cache first, then parses JSON from Storage with Gson, and otherwise falls back to a default
 * built by PreloadConfigFactory. updateSettings takes new settings data, or loads local data
 * itself when given null, depending on version, update and migration state. It writes the raw
 * web_preload_config JSON into Storage and evicts the cached object so the next read parses it
 * again. Of the three concurrent maps, only mCachedSettings is used here.
 */
package com.bytedance.i18n.business.requestpreloader.setting;

import com.bytedance.i18n.business.requestpreloader.web.model.WebPreloadConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IRequestPreloaderSetting$$Impl implements IRequestPreloaderSetting {
    /**
     * Compared with the version MetaInfo stored for this settings key; a mismatch makes
     * updateSettings reload local data and record this value.
     */
    public static final int VERSION = -998902141;
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    public Storage mStorage;
    public ExposedManager mExposedManager;
    public IEnsure iEnsure;
    /**
     * Supplies PreloadConfigFactory to InstanceCache; any other requested class yields null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == PreloadConfigFactory.class) {
                return (T) new PreloadConfigFactory();
            }
            return null;
        }
    };

    @Override // com.bytedance.i18n.business.requestpreloader.setting.IRequestPreloaderSetting
    public WebPreloadConfig getWebPreloadConfig() {
        WebPreloadConfig webPreloadConfig;
        // Every read is reported as an exposure of this key, cache hits included.
        this.mExposedManager.markExposed("web_preload_config");
        if (this.mCachedSettings.containsKey("web_preload_config")) {
            webPreloadConfig = (WebPreloadConfig) this.mCachedSettings.get("web_preload_config");
            // ConcurrentHashMap holds no null values, so null here means the entry was removed
            // between containsKey and get. In that case a default is returned and reported without
            // being cached.
            if (webPreloadConfig == null) {
                webPreloadConfig = InstanceCache.obtain(PreloadConfigFactory.class, this.mInstanceCreator).createWebPreloadConfig();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null web_preload_config");
                }
            }
        } else {
            Storage storage = this.mStorage;
            // Storage may be null; in that case, or when the key was never written, the default
            // config is used and cached.
            if (storage != null && storage.contains("web_preload_config")) {
                String json = this.mStorage.getString("web_preload_config");
                try {
                    // The anonymous TypeToken subclass captures WebPreloadConfig as the target
                    // type. Malformed JSON reaches the catch, which substitutes the default and
                    // reports the offending string.
                    webPreloadConfig = (WebPreloadConfig) GSON.fromJson(json, new TypeToken<WebPreloadConfig>() {
                    }.getType());
                } catch (Exception e) {
                    webPreloadConfig = InstanceCache.obtain(PreloadConfigFactory.class, this.mInstanceCreator).createWebPreloadConfig();
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                webPreloadConfig = InstanceCache.obtain(PreloadConfigFactory.class, this.mInstanceCreator).createWebPreloadConfig();
            }
            // Only non-null results are cached because ConcurrentHashMap rejects null values; a
            // null parse result is returned as is and looked up again on the next call.
            if (webPreloadConfig != null) {
                this.mCachedSettings.put("web_preload_config", webPreloadConfig);
            }
        }
        return webPreloadConfig;
    }

    /**
     * IEnsure may be absent from ServiceManager, which is why every use below checks it for null
     * first.
     */
    public IRequestPreloaderSetting$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override // com.bytedance.news.common.settings.api.annotation.ISettings
    public void updateSettings(SettingsData settingsData) {
        MetaInfo localCache = MetaInfo.getInstance(GlobalConfig.getContext());
        // With null input the method may load persisted local settings data itself: on a version
        // mismatch, when MetaInfo reports that an update is needed, or once for the
        // isOneSpMigrated migration.
        if (settingsData == null) {
            if (VERSION != localCache.getSettingsVersion("request_preloader_config_com.bytedance.i18n.business.requestpreloader.setting.IRequestPreloaderSetting")) {
                // Stored settings were written by another version; reload the shared settings data.
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // When isUseOneSpForAppSettings is on, the version is recorded only if local
                    // data was found, so a failed load is retried on the next call; otherwise it
                    // is recorded unconditionally.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            localCache.setSettingsVersion("request_preloader_config_com.bytedance.i18n.business.requestpreloader.setting.IRequestPreloaderSetting", VERSION);
                        }
                    } else {
                        localCache.setSettingsVersion("request_preloader_config_com.bytedance.i18n.business.requestpreloader.setting.IRequestPreloaderSetting", VERSION);
                    }
                } catch (Throwable th) {
                    // If the check throws, the version is still recorded when data loaded, and the
                    // error is reported.
                    if (settingsData != null) {
                        localCache.setSettingsVersion("request_preloader_config_com.bytedance.i18n.business.requestpreloader.setting.IRequestPreloaderSetting", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (localCache.needUpdate("request_preloader_config_com.bytedance.i18n.business.requestpreloader.setting.IRequestPreloaderSetting", "")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // settingsData is always null at this point; setOneSpMigrated marks the key so
                    // this migration read happens only once.
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings()
                            && !localCache.isOneSpMigrated("request_preloader_config_com.bytedance.i18n.business.requestpreloader.setting.IRequestPreloaderSetting")) {
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        localCache.setOneSpMigrated("request_preloader_config_com.bytedance.i18n.business.requestpreloader.setting.IRequestPreloaderSetting");
                    }
                } catch (Throwable th2) {
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(th2, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Writing needs both data and a Storage. The JSON string is stored unparsed and the cached
        // object is dropped, so getWebPreloadConfig parses it afresh. apply and the token update
        // run even when the payload lacks this key.
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null && appSettings.has("web_preload_config")) {
                this.mStorage.putString("web_preload_config", appSettings.optString("web_preload_config"));
                this.mCachedSettings.remove("web_preload_config");
            }
            this.mStorage.apply();
            localCache.setToken("request_preloader_config_com.bytedance.i18n.business.requestpreloader.setting.IRequestPreloaderSetting", settingsData.getToken());
        } else if (settingsData != null) {
            Storage storage = this.mStorage;
        }
    }
}
