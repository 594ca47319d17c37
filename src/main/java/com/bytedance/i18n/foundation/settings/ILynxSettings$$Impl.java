/*
 * Implements ILynxSettings over a settings Storage. updateSettings copies the lyxn_config entry
 * from a SettingsData into storage; when none is passed, it may load one from LocalCache.
 * getLynxConfig reads that entry back and parses the JSON into a LynxConfig with Gson. Parsed
 * results are kept in mCachedSettings, and updateSettings drops the cached entry whenever it
 * writes a new value, so the next read parses fresh JSON. MetaInfo keeps, per settings key, a
 * stored version, a one-SP migration flag and a token. These decide whether a null update reloads
 * local data. Missing or unparsable values fall back to a LynxConfigFactory default.
 */
package com.bytedance.i18n.foundation.settings;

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

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ILynxSettings$$Impl implements ILynxSettings {
    /**
     * One static Gson shared by all instances; Gson instances are thread-safe.
     */
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds the parsed LynxConfig under "lyxn_config". getLynxConfig fills it and updateSettings
     * removes the entry after storing new JSON.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Lets InstanceCache build LynxConfigFactory; any other class yields null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == LynxConfigFactory.class) {
                return (T) new LynxConfigFactory();
            }
            return null;
        }
    };
    /**
     * May be null; both methods check before touching storage.
     */
    public Storage mStorage;
    public ExposedManager mExposedManager;
    public IEnsure iEnsure;

    @Override
    public void updateSettings(SettingsData appSettings) {
        JSONObject jsonObject;

        // Version, migration flag and token below are all tracked under the same long key string.
        MetaInfo manager = MetaInfo.getInstance(GlobalConfig.getContext());

        // A non-null SettingsData skips this whole block and goes straight to the write below.
        if (appSettings == null) {
            // Stored version matches VERSION, so a reload happens only if MetaInfo says an update
            // is needed or a one-SP migration is pending.
            if (VERSION == manager.getSettingsVersion("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings")) {
                if (manager.needUpdate("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", "")) {
                    appSettings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        // Reloads local data only when one-SP mode is on and this key is not yet
                        // marked migrated, then marks it via setOneSpMigrated.
                        if ((appSettings == null) && mExposedManager.isUseOneSpForAppSettings() && !manager.isOneSpMigrated("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings")) {
                            appSettings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            manager.setOneSpMigrated("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings");
                        }
                    } catch (Throwable ex) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(ex, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            } else {
                // Stored version differs: reload the local settings and record the current version
                appSettings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // If mExposedManager.isUseOneSpForAppSettings() is true, VERSION is written only when settings were
                    // loaded; otherwise it is always written.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (appSettings != null) {
                            manager.setSettingsVersion("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", VERSION);
                        }
                    } else {
                        manager.setSettingsVersion("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // If the one-SP check throws, the version is still recorded, but only when
                    // local data was actually loaded.
                    if (appSettings != null) {
                        manager.setSettingsVersion("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

        // Writes only when there is both data and storage. JSON without lyxn_config still triggers
        // apply and the token update.
        if (appSettings != null && mStorage != null) {
            jsonObject = appSettings.getAppSettings();
            // optString stores the value as text, so {"lyxn_config":{"lynx_sdk_enable":true}}
            // stores the string {"lynx_sdk_enable":true}.
            if (jsonObject != null && jsonObject.has("lyxn_config")) {
                this.mStorage.putString("lyxn_config", jsonObject.optString("lyxn_config"));
                // Dropping the cached parse forces the next getLynxConfig to re-read and re-parse
                // storage.
                mCachedSettings.remove("lyxn_config");
            }
            mStorage.apply();

            // The token is saved under the settings key after the storage apply.
            manager.setToken("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", appSettings.getToken());
        } else if (appSettings != null) {
            Storage storage = this.mStorage;
        }
    }

    /**
     * GlobalConfig must already hold a context, because the exposure manager is looked up here.
     */
    public ILynxSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public LynxConfig getLynxConfig() {
        // Exposure is marked on every read, including cache hits.
        mExposedManager.markExposed("lyxn_config");
        LynxConfig lynxConfig = null;
        // ConcurrentHashMap cannot hold null values, so get returns null only if the entry was
        // removed after containsKey, for example by a concurrent updateSettings. That case falls
        // back to a default config and is reported.
        if (mCachedSettings.containsKey("lyxn_config")) {
            lynxConfig = (LynxConfig) mCachedSettings.get("lyxn_config");
            if (lynxConfig == null) {
                lynxConfig = InstanceCache.obtain(LynxConfigFactory.class, mInstanceCreator).createLynxConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null lyxn_config");
                }
            }
        } else {
            Storage storage = this.mStorage;
            // No storage or no stored entry gives a factory default: a new LynxConfig whose
            // lynxSdkEnable is false.
            if (storage == null || !storage.contains("lyxn_config")) {
                lynxConfig = InstanceCache.obtain(LynxConfigFactory.class, mInstanceCreator).createLynxConfig();
            } else {
                String value = this.mStorage.getString("lyxn_config");
                try {
                    // The anonymous TypeToken subclass captures LynxConfig's Type for Gson.
                    Type type = new TypeToken<LynxConfig>() {
                    }.getType();
                    // Gson returns null for empty input, so an empty stored string leads to null
                    // being returned and nothing cached.
                    lynxConfig = (LynxConfig) GSON.fromJson(value, type);
                } catch (Exception e) {
                    // Malformed JSON falls back to a default config and reports the raw stored
                    // value.
                    lynxConfig = InstanceCache.obtain(LynxConfigFactory.class, mInstanceCreator).createLynxConfig();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            }
            // Needed because ConcurrentHashMap rejects null values.
            if (lynxConfig != null)
                mCachedSettings.put("lyxn_config", lynxConfig);
        }
        return lynxConfig;
    }

    /**
     * Compared with the version MetaInfo stored for this key; any mismatch makes a null update
     * reload local data and store this value.
     */
    public static final int VERSION = -1162432066;
}
