package com.ss.android.football.model.setting;

import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Settings backed by mStorage; every getter first reports its key through mExposedManager.a, then
 * reads.
 */
public class IFootballSettings$$Impl implements IFootballSettings{
    /**
     * Compared with the value recorded under the model key in updateSettings; a mismatch reloads
     * the locally held settings.
     */
    public static final int VERSION = 1107701244;

    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * Parsed objects per key; updateSettings removes an entry whenever it stores new JSON for that
     * key, forcing a reparse.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    public static final Gson GSON = new Gson();

    /**
     * Builds instances only for the two default factories; any other class yields null.
     */
    public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c() {

        @Override
        public <T> T a(Class<T> clazz) {
            if (clazz == com.ss.android.football.model.setting.DefaultFootballConfig.class) {
                return (T) new com.ss.android.football.model.setting.DefaultFootballConfig();
            }

            if (clazz == com.ss.android.football.model.setting.ShareConfigFactory.class) {
                return (T) new com.ss.android.football.model.setting.ShareConfigFactory();
            }

            return null;
        }
    };

    public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

    public h mStorage;

    public IEnsure iEnsure;

    public IFootballSettings$$Impl(h storage) {
        mStorage = storage;
        mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
        iEnsure = com.bytedance.news.common.service.manager.d.a(IEnsure.class);
    }

    @Override
    public boolean isFootballSkeletonEnable() {
        mExposedManager.a("football_skeleton_enable");
        // Missing storage or a missing key reads as false; the same rule applies to every flag
        // below.
        return mStorage != null && mStorage.e("football_skeleton_enable") ? mStorage.d("football_skeleton_enable") : false;
    }

    @Override
    public boolean isFootballSubscribeEnable() {
        mExposedManager.a("football_subscribe_enable");
        return mStorage != null && mStorage.e("football_subscribe_enable") ? mStorage.d("football_subscribe_enable") : false;
    }

    @Override
    public boolean isGifEnableInChatRoom() {
        mExposedManager.a("cricket_chatroom_gif_config");
        return mStorage != null && mStorage.e("cricket_chatroom_gif_config") ? mStorage.d("cricket_chatroom_gif_config") : false;
    }

    @Override
    public boolean isShareEnableInFootball() {
        mExposedManager.a("buzz_cricket_share_enable");
        return mStorage != null && mStorage.e("buzz_cricket_share_enable") ? mStorage.d("buzz_cricket_share_enable") : false;
    }

    @Override
    public FootballConfig getFootballConfig() {
        mExposedManager.a("helo_cricket_config");
        FootballConfig config;
        // A key cached with a null value is reported and answered with a fresh default, which is
        // not cached.
        if (mCachedSettings.containsKey("helo_cricket_config")) {
            config = (FootballConfig) mCachedSettings.get("helo_cricket_config");
            if (config != null) {
                return config;
            } else {
                config = com.bytedance.news.common.settings.a.b_2.a(DefaultFootballConfig.class, mInstanceCreator).createFootballConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null helo_cricket_config");
                }

                return config;
            }
        } else if (mStorage != null && mStorage.e("helo_cricket_config")) {
            String json = mStorage.a("helo_cricket_config");

            try {
                // Malformed JSON falls back to the default and reports the raw text; that default
                // is then cached like a parsed value.
                config = (FootballConfig) GSON.a(json, (new com.google.gson.b.a_2<FootballConfig>() {}.b()));
            } catch (Exception e) {
                config = com.bytedance.news.common.settings.a.b_2.a(DefaultFootballConfig.class, mInstanceCreator).createFootballConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                }

                e.printStackTrace();
            }
        } else {
            config = com.bytedance.news.common.settings.a.b_2.a(DefaultFootballConfig.class, mInstanceCreator).createFootballConfig();
        }

        // Only non-null results are cached, so a null parse is tried again on the next call.
        if (config != null) {
            mCachedSettings.put("helo_cricket_config", config);
        }

        return config;
    }

    @Override
    public FootballShareConfig getFootballShareConfig() {
        mExposedManager.a("cricket_share_config");
        FootballShareConfig shareConfig;
        if (mCachedSettings.containsKey("cricket_share_config")) {
            shareConfig = (FootballShareConfig) mCachedSettings.get("cricket_share_config");
            if (shareConfig != null) {
                return shareConfig;
            } else {
                shareConfig = com.bytedance.news.common.settings.a.b_2.a(ShareConfigFactory.class, mInstanceCreator).createShareConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null cricket_share_config");
                }

                return shareConfig;
            }
        } else if (mStorage != null && mStorage.e("cricket_share_config")) {
            String json = mStorage.a("cricket_share_config");

            try {
                shareConfig = (FootballShareConfig) GSON.a(json, (new com.google.gson.b.a_2<FootballShareConfig>() {}.b()));
            } catch (Exception e) {
                shareConfig = com.bytedance.news.common.settings.a.b_2.a(ShareConfigFactory.class, mInstanceCreator).createShareConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                }

                e.printStackTrace();
            }
        } else {
            shareConfig = com.bytedance.news.common.settings.a.b_2.a(ShareConfigFactory.class, mInstanceCreator).createShareConfig();
        }

        if (shareConfig != null) {
            mCachedSettings.put("cricket_share_config", shareConfig);
        }

        return shareConfig;
    }

    @Override
    public void updateSettings(com.bytedance.news.common.settings.api.e settingsData) {
        com.bytedance.news.common.settings.a.g localSettings = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b());
        // Without new data, fall back to the locally stored settings when the model version changed
        if (settingsData == null) {
            // Recorded version differs from VERSION: load locally held data and record VERSION.
            // When mExposedManager.b() is true, VERSION is recorded only if data was found, so an
            // empty load retries on the next call.
            if (VERSION != localSettings.c("football_local_model_com.ss.android.football.model.setting.IFootballSettings")) {
                settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");

                try {
                    if (mExposedManager.b()) {
                        if (settingsData != null) {
                            localSettings.a("football_local_model_com.ss.android.football.model.setting.IFootballSettings", VERSION);
                        }
                    } else {
                        localSettings.a("football_local_model_com.ss.android.football.model.setting.IFootballSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // Even on failure, VERSION is recorded only when data was loaded.
                    if (settingsData != null) {
                        localSettings.a("football_local_model_com.ss.android.football.model.setting.IFootballSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (localSettings.c("football_local_model_com.ss.android.football.model.setting.IFootballSettings", "")) {
                // Reloads local data without recording VERSION.
                settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
            } else {
                try {
                    if (settingsData == null && mExposedManager.b()) {
                        // When this check is true the method returns early and writes nothing to
                        // storage.
                        if (localSettings.e("football_local_model_com.ss.android.football.model.setting.IFootballSettings")) {
                            return;
                        }

                        settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                        localSettings.d("football_local_model_com.ss.android.football.model.setting.IFootballSettings");
                    }
                } catch (Throwable t) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

        // Nothing is written unless both data and storage are present.
        if (settingsData != null && mStorage != null) {

            JSONObject json = settingsData.c();
            if (json != null) {
                // Object settings are stored as JSON text and their cached parse dropped, so the
                // getters reparse on the next read.
                if (json.has("helo_cricket_config")) {
                    mStorage.a("helo_cricket_config", json.optString("helo_cricket_config"));
                    mCachedSettings.remove("helo_cricket_config");
                }

                if (json.has("cricket_share_config")) {
                    mStorage.a("cricket_share_config", json.optString("cricket_share_config"));
                    mCachedSettings.remove("cricket_share_config");
                }

                if (json.has("buzz_cricket_share_enable")) {
                    // Flags have no cache entry, so only storage is written.
                    mStorage.a("buzz_cricket_share_enable", com.bytedance.news.common.settings.a.d.a(json, "buzz_cricket_share_enable"));
                }

                if (json.has("cricket_chatroom_gif_config")) {
                    mStorage.a("cricket_chatroom_gif_config", com.bytedance.news.common.settings.a.d.a(json, "cricket_chatroom_gif_config"));
                }

                if (json.has("football_subscribe_enable")) {
                    mStorage.a("football_subscribe_enable", com.bytedance.news.common.settings.a.d.a(json, "football_subscribe_enable"));
                }

                if (json.has("football_skeleton_enable")) {
                    mStorage.a("football_skeleton_enable", com.bytedance.news.common.settings.a.d.a(json, "football_skeleton_enable"));
                }
            }

            // Called once after all keys are written, before the model key's local record is
            // updated from the data.
            mStorage.a();
            localSettings.b("football_local_model_com.ss.android.football.model.setting.IFootballSettings", settingsData.e());
        }

    }

}
