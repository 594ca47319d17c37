package com.bytedance.i18n.storagewrapper.lib.settings;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.a.c;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.news.common.settings.api.b.a_2;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Reads use_new_mediastore_api from mStorage; updateSettings writes it back from a settings
 * response.
 */
public class IMediaAppSettings$$Impl implements IMediaAppSettings {
    /**
     * Compared with the number stored under this class's key; a mismatch makes updateSettings
     * reload and store this value.
     */
    public static final int VERSION = -1562691441;
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Returns null for every requested class.
     */
    public final c mInstanceCreator = new c() {
        @Override // com.bytedance.news.common.settings.a.c
        public <T> T a(Class<T> clazz) {
            return null;
        }
    };
    public h mStorage;
    public a_2 mExposedManager;
    public IEnsure iEnsure;

    @Override // com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings
    public boolean useNewMediaApi() {
        this.mExposedManager.a("use_new_mediastore_api");
        h storage = this.mStorage;
        if (storage != null && storage.e("use_new_mediastore_api")) {
            return this.mStorage.d("use_new_mediastore_api");
        }
        // "1".equals("0") is always false, so an unset flag or a null mStorage reads as disabled.
        return "1".equals("0");
    }

    public IMediaAppSettings$$Impl(h settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = a_2.a(com.bytedance.news.common.settings.a.a_2.b());
        this.iEnsure = d.a(IEnsure.class);
    }

    @Override
    public void updateSettings(e res) {
        boolean isUseOneSp = true;
        g settingsCache = g.a(com.bytedance.news.common.settings.a.a_2.b());
        // With no response passed in, a fallback load is tried; the branch depends on whether the
        // stored number equals VERSION.
        if (res == null) {
            if (VERSION == settingsCache.c("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings")) {
                if (settingsCache.c("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", "")) {
                    res = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                } else {
                    try {
                        // Errors here are reported and never rethrown, so res stays null and
                        // nothing is written below.
                        if (res == null && this.mExposedManager.b() && !settingsCache.e("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings")) {
                            res = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                            settingsCache.d("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings");
                        }
                    } catch (Throwable throwable) {
                        IEnsure ensure = this.iEnsure;
                        if (ensure != null) {
                            ensure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            } else {
                // On a mismatch the load always runs. VERSION is stored unless b() is true and res
                // is still null; in that case the next call mismatches and loads again.
                res = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                try {
                    if (this.mExposedManager.b()) {
                        if (res != null) {
                            settingsCache.a("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", VERSION);
                        }
                    } else {
                        isUseOneSp = false;
                    }
                    if (!isUseOneSp) {
                        settingsCache.a("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", VERSION);
                    }
                } catch (Throwable throwable) {
                    // After an error, VERSION is still stored if a response was already loaded.
                    if (res != null) {
                        settingsCache.a("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", VERSION);
                    }
                    IEnsure ensure = this.iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Values are written only when both res and mStorage are non-null.
        if (res == null || this.mStorage == null) {
            if (res != null) {
                h storage = this.mStorage;
            }
        } else {
            JSONObject json = res.c();
            // Only a key present in the JSON overwrites the stored flag; an absent key keeps the
            // previous value.
            if (json != null && json.has("use_new_mediastore_api")) {
                this.mStorage.a("use_new_mediastore_api", com.bytedance.news.common.settings.a.d.a(json, "use_new_mediastore_api"));
            }
            this.mStorage.a();
            settingsCache.b("media_app_settings_com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings", res.e());
        }
    }
}
