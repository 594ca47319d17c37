package com.bytedance.i18n.android.feed.settings;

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
 * Settings are read from mStorage. Only feed_new_action_bar_style is handled.
 */
public class IFeedSettings$$Impl implements IFeedSettings {
    public static final int VERSION = 1118093436;
    /**
     * Returns null for every requested class.
     */
    public final c mInstanceCreator = new c() {

        @Override // com.bytedance.news.common.settings.a.c
        public <T> T a(Class<T> cls) {
            return null;
        }
    };
    public IEnsure iEnsure;
    public a_2 mExposedManager;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    public h mStorage;
    public static final Gson GSON = new Gson();

    @Override // com.bytedance.news.common.settings.api.annotation.ISettings
    public void updateSettings(e settingsData) {
        g localSettings = g.a(com.bytedance.news.common.settings.a.a_2.b());
        if (settingsData == null) {
            if (VERSION != localSettings.c("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings")) {
                settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                try {
                    // When mExposedManager.b() is true, VERSION is recorded only if data was
                    // actually fetched. Otherwise it is recorded unconditionally.
                    if (this.mExposedManager.b()) {
                        if (settingsData != null) {
                            localSettings.a("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", VERSION);
                        }
                    } else {
                        localSettings.a("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", VERSION);
                    }
                } catch (Throwable throwable) {
                    // Even after a failure, VERSION is still recorded when data came back, and the
                    // error is reported only if iEnsure exists.
                    if (settingsData != null) {
                        localSettings.a("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (localSettings.c("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", "")) {
                settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
            } else {
                try {
                    if (settingsData == null && this.mExposedManager.b() && !localSettings.e("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings")) {
                        settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                        localSettings.d("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings");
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
            JSONObject object = settingsData.c();
            // Only this key is copied. When it is absent, the stored value is left unchanged.
            if (object != null && object.has("feed_new_action_bar_style")) {
                this.mStorage.a("feed_new_action_bar_style", object.optString("feed_new_action_bar_style"));
            }
            this.mStorage.a();
            localSettings.b("feed_app_settings_com.bytedance.i18n.android.feed.settings.IFeedSettings", settingsData.e());
        } else if (settingsData != null) {
            h mStorage = this.mStorage;
        }
    }

    @Override // com.bytedance.i18n.android.feed.settings.IFeedSettings
    public String feedNewActionBarStyle() {
        this.mExposedManager.a("feed_new_action_bar_style");
        if (this.mStorage == null || !this.mStorage.e("feed_new_action_bar_style")) {
            return "none";
        }
        return this.mStorage.a("feed_new_action_bar_style");
    }

    /**
     * Storage comes from the caller. The other two collaborators are looked up once at
     * construction.
     */
    public IFeedSettings$$Impl(h hVar) {
        this.mStorage = hVar;
        this.mExposedManager = a_2.a(com.bytedance.news.common.settings.a.a_2.b());
        this.iEnsure = d.a(IEnsure.class);
    }
}
