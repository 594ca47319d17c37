package com.ss.android.application.app.settings2;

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
 * Reads show_push_title_when_fold straight from mStorage on every call. Unlike the login settings,
 * nothing is cached.
 */
public class IPushSettings$$Impl implements IPushSettings {
    public static final int VERSION = 311074204;
    public static final Gson GSON = new Gson();

    public h mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * This group has no default providers, so every type yields null.
     */
    public final c mInstanceCreator = new c() {
        @Override
        public <T> T a(Class<T> type) {
            return null;
        }
    };

    public a_2 mExposedManager;
    public IEnsure iEnsure;

    public IPushSettings$$Impl(h storage) {
        mStorage = storage;
        mExposedManager = a_2.a(com.bytedance.news.common.settings.a.a_2.b());
        iEnsure = d.a(IEnsure.class);
    }

    @Override
    public boolean showPushTitleWhenFold() {
        mExposedManager.a("show_push_title_when_fold");

        boolean value;
        // The default is false, with no storage access, whenever mStorage is null or its e() check
        // fails.
        if (mStorage == null || !mStorage.e("show_push_title_when_fold")) {
            value = false;
        } else {
            value = mStorage.d("show_push_title_when_fold");
        }

        return value;
    }

    @Override
    public void updateSettings(e settings) {
        g spCache = g.a(com.bytedance.news.common.settings.a.a_2.b());
        // No settings passed in: fall back to the locally stored settings when needed
        if (settings == null) {
            // Same version and reload rules as the login settings, keyed by this group's name and
            // VERSION.
            if (VERSION != spCache.c("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings")) {
                settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                try {
                    if (mExposedManager.b()) {
                        if (settings != null) {
                            spCache.a("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", VERSION);
                        }
                    } else {
                        spCache.a("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", VERSION);
                    }
                } catch (Throwable error) {
                    if (settings != null) {
                        spCache.a("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", VERSION);
                    }
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(error, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spCache.c("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", "")) {
                settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
            } else {
                try {
                    if (settings == null && mExposedManager.b()
                            && !spCache.e("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings")) {
                        settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                        spCache.d("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings");
                    }
                } catch (Throwable error) {
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(error, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

        // The value is written as parsed by the d helper rather than as raw text. There is no
        // cache entry to clear.
        if (settings != null && mStorage != null) {
            JSONObject jsonObject = settings.c();
            if (jsonObject != null && jsonObject.has("show_push_title_when_fold")) {
                mStorage.a("show_push_title_when_fold",
                        com.bytedance.news.common.settings.a.d.a(jsonObject, "show_push_title_when_fold"));
            }
            mStorage.a();
            spCache.b("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", settings.e());
        } else if (settings != null) {
            h storage = mStorage;
        }
    }
}
