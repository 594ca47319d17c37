/*
 * Implements the football settings interface on top of a key-value Storage. Four boolean flags are
 * read straight from storage and default to false. Two JSON-valued configs are parsed with Gson,
 * memoized in mCachedSettings, and replaced by factory-built defaults when they are missing or
 * unparsable. Every getter first marks its key as exposed. updateSettings copies known keys from
 * incoming app settings into storage and evicts the matching cached objects so the next read
 * reparses. It then applies storage and records the update token, and with no incoming data it may
 * first load locally held settings.
 */
package com.ss.android.football.model.setting;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IFootballSettings$$Impl implements IFootballSettings{
    /**
     * Compared with the version MetaInfo recorded for this model; any mismatch makes
     * updateSettings load locally held settings data.
     */
    public static final int VERSION = 1107701244;

    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * Parsed config objects by settings key; ConcurrentHashMap rejects null values, so only
     * non-null results are put, and updateSettings evicts entries when new JSON arrives.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    public static final Gson GSON = new Gson();

    /**
     * Builds the two default factories by exact class match and returns null for any other class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(Class<T> clazz) {
            if (clazz == com.ss.android.football.model.setting.DefaultFootballConfig.class) {
                return (T) new com.ss.android.football.model.setting.DefaultFootballConfig();
            }

            if (clazz == com.ss.android.football.model.setting.ShareConfigFactory.class) {
                return (T) new com.ss.android.football.model.setting.ShareConfigFactory();
            }

            return null;
        }
    };

    public ExposedManager mExposedManager;

    /**
     * May be null; every read then falls back to its default, and updateSettings writes nothing in
     * that case.
     */
    public Storage mStorage;

    /**
     * Error reporter taken from ServiceManager; it may be null, so each report is guarded.
     */
    public IEnsure iEnsure;

    public IFootballSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public boolean isFootballSkeletonEnable() {
        mExposedManager.markExposed("football_skeleton_enable");
        // False when storage is null or has no entry for the key, otherwise the stored boolean;
        // the next three flags follow the same rule.
        return mStorage != null && mStorage.contains("football_skeleton_enable") ? mStorage.getBoolean("football_skeleton_enable") : false;
    }

    @Override
    public boolean isFootballSubscribeEnable() {
        mExposedManager.markExposed("football_subscribe_enable");
        return mStorage != null && mStorage.contains("football_subscribe_enable") ? mStorage.getBoolean("football_subscribe_enable") : false;
    }

    @Override
    public boolean isGifEnableInChatRoom() {
        mExposedManager.markExposed("cricket_chatroom_gif_config");
        return mStorage != null && mStorage.contains("cricket_chatroom_gif_config") ? mStorage.getBoolean("cricket_chatroom_gif_config") : false;
    }

    @Override
    public boolean isShareEnableInFootball() {
        mExposedManager.markExposed("buzz_cricket_share_enable");
        return mStorage != null && mStorage.contains("buzz_cricket_share_enable") ? mStorage.getBoolean("buzz_cricket_share_enable") : false;
    }

    @Override
    public FootballConfig getFootballConfig() {
        // Resolution order is cache, then stored JSON, then a factory default; the exposure mark
        // happens on every call, cached or not.
        mExposedManager.markExposed("helo_cricket_config");
        FootballConfig config;
        if (mCachedSettings.containsKey("helo_cricket_config")) {
            config = (FootballConfig) mCachedSettings.get("helo_cricket_config");
            // Because ConcurrentHashMap holds no nulls, a null here means the entry was removed
            // between containsKey and get, for example by a concurrent updateSettings.
            if (config != null) {
                return config;
            } else {
                // This default is returned without being cached, so the next call repeats the
                // whole lookup.
                config = InstanceCache.obtain(DefaultFootballConfig.class, mInstanceCreator).createFootballConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null helo_cricket_config");
                }

                return config;
            }
        } else if (mStorage != null && mStorage.contains("helo_cricket_config")) {
            String json = mStorage.getString("helo_cricket_config");

            try {
                // Gson returns null for an empty string, which leaves config null; the check below
                // then returns it without caching.
                config = (FootballConfig) GSON.fromJson(json, new com.google.gson.reflect.TypeToken<FootballConfig>() {}.getType());
            } catch (Exception e) {
                // On unparsable JSON the default is used and, through the put below, cached, so
                // the bad string is not reparsed until updateSettings evicts the entry.
                config = InstanceCache.obtain(DefaultFootballConfig.class, mInstanceCreator).createFootballConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                }

                e.printStackTrace();
            }
        } else {
            // With no cached or stored value, the default is built and then cached like a parsed
            // one.
            config = InstanceCache.obtain(DefaultFootballConfig.class, mInstanceCreator).createFootballConfig();
        }

        if (config != null) {
            mCachedSettings.put("helo_cricket_config", config);
        }

        return config;
    }

    @Override
    public FootballShareConfig getFootballShareConfig() {
        // Same lookup as getFootballConfig, applied to the share config and falling back to a new
        // default from ShareConfigFactory.
        mExposedManager.markExposed("cricket_share_config");
        FootballShareConfig shareConfig;
        if (mCachedSettings.containsKey("cricket_share_config")) {
            shareConfig = (FootballShareConfig) mCachedSettings.get("cricket_share_config");
            if (shareConfig != null) {
                return shareConfig;
            } else {
                shareConfig = InstanceCache.obtain(ShareConfigFactory.class, mInstanceCreator).createShareConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null cricket_share_config");
                }

                return shareConfig;
            }
        } else if (mStorage != null && mStorage.contains("cricket_share_config")) {
            String json = mStorage.getString("cricket_share_config");

            try {
                shareConfig = (FootballShareConfig) GSON.fromJson(json, new com.google.gson.reflect.TypeToken<FootballShareConfig>() {}.getType());
            } catch (Exception e) {
                shareConfig = InstanceCache.obtain(ShareConfigFactory.class, mInstanceCreator).createShareConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                }

                e.printStackTrace();
            }
        } else {
            shareConfig = InstanceCache.obtain(ShareConfigFactory.class, mInstanceCreator).createShareConfig();
        }

        if (shareConfig != null) {
            mCachedSettings.put("cricket_share_config", shareConfig);
        }

        return shareConfig;
    }

    /**
     * Accepts fresh server data, or with null decides from MetaInfo whether to load locally held
     * data; either way the result flows into the shared write step below.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        // MetaInfo tracks, per model key, the recorded VERSION, whether an update is needed, the
        // one-SP migration flag and the latest update token.
        MetaInfo localSettings = MetaInfo.getInstance(GlobalConfig.getContext());
        // Without new data, fall back to the locally stored settings when the model version changed
        if (settingsData == null) {
            // Recorded version differs from VERSION: load locally held data and record VERSION.
            // When mExposedManager.isUseOneSpForAppSettings() is true, VERSION is recorded only if data was found, so an
            // empty load retries on the next call.
            if (VERSION != localSettings.getSettingsVersion("football_local_model_com.ss.android.football.model.setting.IFootballSettings")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");

                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            localSettings.setSettingsVersion("football_local_model_com.ss.android.football.model.setting.IFootballSettings", VERSION);
                        }
                    } else {
                        localSettings.setSettingsVersion("football_local_model_com.ss.android.football.model.setting.IFootballSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // If checking the flag throws, VERSION is still recorded when local data was
                    // found, matching the one-SP rule above.
                    if (settingsData != null) {
                        localSettings.setSettingsVersion("football_local_model_com.ss.android.football.model.setting.IFootballSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (localSettings.needUpdate("football_local_model_com.ss.android.football.model.setting.IFootballSettings", "")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                // Otherwise, in one-SP mode, local data is loaded at most once; an already
                // migrated model returns before any storage write or token update.
                try {
                    if (settingsData == null && mExposedManager.isUseOneSpForAppSettings()) {
                        if (localSettings.isOneSpMigrated("football_local_model_com.ss.android.football.model.setting.IFootballSettings")) {
                            return;
                        }

                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        // Marked as migrated even when the load found nothing, so later calls with
                        // null return early.
                        localSettings.setOneSpMigrated("football_local_model_com.ss.android.football.model.setting.IFootballSettings");
                    }
                } catch (Throwable t) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

        // With no data or no storage, nothing is written and the update token is left unchanged.
        if (settingsData != null && mStorage != null) {

            // A null app settings object skips the copy, but storage is still applied and the
            // token recorded.
            JSONObject json = settingsData.getAppSettings();
            if (json != null) {
                if (json.has("helo_cricket_config")) {
                    // optString turns a nested JSON object into its JSON text, which
                    // getFootballConfig later parses; evicting the cache entry forces that reparse
                    // on the next read.
                    mStorage.putString("helo_cricket_config", json.optString("helo_cricket_config"));
                    mCachedSettings.remove("helo_cricket_config");
                }

                if (json.has("cricket_share_config")) {
                    mStorage.putString("cricket_share_config", json.optString("cricket_share_config"));
                    mCachedSettings.remove("cricket_share_config");
                }

                if (json.has("buzz_cricket_share_enable")) {
                    // Flags absent from the incoming JSON keep their stored value; present ones
                    // are converted by JsonUtil.optBoolean.
                    mStorage.putBoolean("buzz_cricket_share_enable", JsonUtil.optBoolean(json, "buzz_cricket_share_enable"));
                }

                if (json.has("cricket_chatroom_gif_config")) {
                    mStorage.putBoolean("cricket_chatroom_gif_config", JsonUtil.optBoolean(json, "cricket_chatroom_gif_config"));
                }

                if (json.has("football_subscribe_enable")) {
                    mStorage.putBoolean("football_subscribe_enable", JsonUtil.optBoolean(json, "football_subscribe_enable"));
                }

                if (json.has("football_skeleton_enable")) {
                    mStorage.putBoolean("football_skeleton_enable", JsonUtil.optBoolean(json, "football_skeleton_enable"));
                }
            }

            // Called once after all the puts; the token for this data is recorded only after it.
            mStorage.apply();
            localSettings.setLatestUpdateToken("football_local_model_com.ss.android.football.model.setting.IFootballSettings", settingsData.getToken());
        }

    }

}
