/*
 * Implements the login settings group on top of a Storage backend, with one setting: the age-gate
 * region list. getAgeGateRegionList reads from an in-memory cache first. On a miss it parses the
 * JSON text held in storage with Gson, and otherwise falls back to AgeGateRegionProvider.
 * updateSettings writes fresh settings data into storage and drops the cached entry, so the next
 * read parses the new value. When no data is passed, it decides from the recorded version, the
 * update check and the migration flag whether to reload the locally saved data.
 */
package com.ss.android.application.app.settings2;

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
import com.ss.android.application.app.settings.defaults.AgeGateRegionProvider;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ILoginSettings$$Impl implements ILoginSettings {
    /**
     * Compared with the version recorded in MetaInfo; a mismatch makes updateSettings reload the
     * locally saved settings.
     */
    public static final int VERSION = -1106021163;
    public static final Gson GSON = new Gson();

    public Storage mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds parsed values keyed by setting name; entries are only put when non-null and are
     * removed by updateSettings when a new value is stored.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Builds AgeGateRegionProvider for InstanceCache.obtain when a default is needed; any other
     * type gets null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == AgeGateRegionProvider.class) {
                return (T) new AgeGateRegionProvider();
            }
            return null;
        }
    };

    public ExposedManager mExposedManager;
    public IEnsure iEnsure;

    public ILoginSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * The name is marked as exposed on every call, even when the value comes from the cache.
     */
    @Override
    public List<String> getAgeGateRegionList() {
        mExposedManager.markExposed("age_gate_region_list");

        List<String> value;
        if (mCachedSettings.containsKey("age_gate_region_list")) {
            value = (List) mCachedSettings.get("age_gate_region_list");
            // A ConcurrentHashMap never holds null values, so null here means the entry was
            // removed between containsKey and get, for example by updateSettings. The default is
            // used and reported but not cached.
            if (value == null) {
                value = InstanceCache.obtain(AgeGateRegionProvider.class, mInstanceCreator).getAgeGateRegionList();
                IEnsure ensure = iEnsure;
                if (ensure != null) {
                    ensure.ensureNotReachHere("value == null age_gate_region_list");
                }
            }
        } else {
            // A null mStorage is treated like a missing key and leads to the default.
            if (mStorage != null && mStorage.contains("age_gate_region_list")) {
                String json = mStorage.getString("age_gate_region_list");
                try {
                    // The stored text is the JSON array written by updateSettings, for example
                    // ["br","us"], which parses to a two-element list.
                    value = (List) GSON.fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    // Malformed JSON falls back to the default and reports the raw text. The
                    // default is then cached below, so the bad text is not parsed again until
                    // updateSettings clears the entry.
                    value = InstanceCache.obtain(AgeGateRegionProvider.class, mInstanceCreator).getAgeGateRegionList();
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                // With nothing stored, the default list ["br"] is returned and cached.
                value = InstanceCache.obtain(AgeGateRegionProvider.class, mInstanceCreator).getAgeGateRegionList();
            }

            // A parse that yields null is returned as null without being cached, so the next call
            // reads storage again.
            if (value != null) {
                mCachedSettings.put("age_gate_region_list", value);
            }
        }
        return value;
    }

    /**
     * When settings are passed in, they are written directly. For example, with settings null and
     * a recorded version that differs from VERSION, the locally saved data is loaded and written
     * in the same call.
     */
    @Override
    public void updateSettings(SettingsData settings) {
        MetaInfo spCache = MetaInfo.getInstance(GlobalConfig.getContext());
        // No settings passed in: fall back to the locally stored settings when needed
        if (settings == null) {
            // On a version mismatch the saved settings are reloaded and VERSION is recorded. When
            // mExposedManager.isUseOneSpForAppSettings() is true, VERSION is recorded only if something loaded, so an
            // empty load is retried on a later call.
            if (VERSION != spCache.getSettingsVersion("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings")) {
                settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settings != null) {
                            spCache.setSettingsVersion("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", VERSION);
                        }
                    } else {
                        spCache.setSettingsVersion("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", VERSION);
                    }
                } catch (Throwable error) {
                    if (settings != null) {
                        spCache.setSettingsVersion("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", VERSION);
                    }
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(error, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spCache.needUpdate("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", "")) {
                settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // A one-time migration: with the single-store mode on and this key not yet
                    // migrated, the saved data is loaded and the key is marked migrated even if
                    // the load returned null.
                    if (settings == null && mExposedManager.isUseOneSpForAppSettings()
                            && !spCache.isOneSpMigrated("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings")) {
                        settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        spCache.setOneSpMigrated("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings");
                    }
                } catch (Throwable error) {
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(error, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

        // Nothing is written when there is no data or no storage.
        if (settings != null && mStorage != null) {
            JSONObject jsonObject = settings.getAppSettings();
            if (jsonObject != null && jsonObject.has("age_gate_region_list")) {
                // optString turns a JSON array into its text, so ["br","us"] is stored as that
                // string and parsed again on read.
                mStorage.putString("age_gate_region_list", jsonObject.optString("age_gate_region_list"));
                // The cached list is dropped so the next getAgeGateRegionList call parses the new
                // stored text.
                mCachedSettings.remove("age_gate_region_list");
            }
            // apply and the token update run even when the data lacks this key.
            mStorage.apply();
            spCache.setToken("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", settings.getToken());
        } else if (settings != null) {
            Storage storage = mStorage;
        }
    }
}
