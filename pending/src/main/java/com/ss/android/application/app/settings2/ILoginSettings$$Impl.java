package com.ss.android.application.app.settings2;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.a.b_2;
import com.bytedance.news.common.settings.a.c;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.settings.defaults.AgeGateRegionProvider;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Reads age_gate_region_list through a per-instance cache over mStorage. Falls back to
 * AgeGateRegionProvider defaults when no stored value parses.
 */
public class ILoginSettings$$Impl implements ILoginSettings {
    /**
     * updateSettings compares this with the number stored in spCache. When updateSettings gets
     * null and the two differ, saved settings are reloaded.
     */
    public static final int VERSION = -1106021163;
    public static final Gson GSON = new Gson();

    public h mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Supplies an AgeGateRegionProvider for that class only. Every other type gets null.
     */
    public final c mInstanceCreator = new c() {
        @Override
        public <T> T a(Class<T> type) {
            if (type == AgeGateRegionProvider.class) {
                return (T) new AgeGateRegionProvider();
            }
            return null;
        }
    };

    public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;
    public IEnsure iEnsure;

    public ILoginSettings$$Impl(h storage) {
        mStorage = storage;
        mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
        iEnsure = d.a(IEnsure.class);
    }

    @Override
    public List<String> getAgeGateRegionList() {
        mExposedManager.a("age_gate_region_list");

        List<String> value;
        // ConcurrentHashMap never holds null values. So a null here only arises if updateSettings
        // removes the key between containsKey and get.
        if (mCachedSettings.containsKey("age_gate_region_list")) {
            value = (List) mCachedSettings.get("age_gate_region_list");
            if (value == null) {
                value = b_2.a(AgeGateRegionProvider.class, mInstanceCreator).getAgeGateRegionList();
                IEnsure ensure = iEnsure;
                if (ensure != null) {
                    ensure.ensureNotReachHere("value == null age_gate_region_list");
                }
            }
        } else {
            if (mStorage != null && mStorage.e("age_gate_region_list")) {
                String json = mStorage.a("age_gate_region_list");
                try {
                    // On malformed JSON the provider default is used, the raw string is reported,
                    // and that default is then cached like a parsed value.
                    value = (List) GSON.fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    value = b_2.a(AgeGateRegionProvider.class, mInstanceCreator).getAgeGateRegionList();
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = b_2.a(AgeGateRegionProvider.class, mInstanceCreator).getAgeGateRegionList();
            }

            // A null result, such as from the JSON text "null", stays uncached because
            // ConcurrentHashMap rejects null values. It is reread on the next call.
            if (value != null) {
                mCachedSettings.put("age_gate_region_list", value);
            }
        }
        return value;
    }

    /**
     * When settings is null, spCache and VERSION decide whether locally saved settings are loaded.
     * Any settings obtained are then copied field by field into mStorage.
     */
    @Override
    public void updateSettings(e settings) {
        g spCache = g.a(com.bytedance.news.common.settings.a.a_2.b());
        // No settings passed in: fall back to the locally stored settings when needed
        if (settings == null) {
            // On a version mismatch the saved settings are reloaded and VERSION is recorded. When
            // mExposedManager.b() is true, VERSION is recorded only if something loaded, so an
            // empty load is retried on a later call.
            if (VERSION != spCache.c("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings")) {
                settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                try {
                    if (mExposedManager.b()) {
                        if (settings != null) {
                            spCache.a("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", VERSION);
                        }
                    } else {
                        spCache.a("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", VERSION);
                    }
                } catch (Throwable error) {
                    // If the check throws, VERSION is still recorded as long as settings were
                    // loaded.
                    if (settings != null) {
                        spCache.a("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", VERSION);
                    }
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(error, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spCache.c("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", "")) {
                settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
            } else {
                try {
                    // settings is always null on this path, so only the two
                    // spCache/mExposedManager conditions gate the reload.
                    if (settings == null && mExposedManager.b()
                            && !spCache.e("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings")) {
                        settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                        spCache.d("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings");
                    }
                } catch (Throwable error) {
                    IEnsure ensure = iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(error, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

        if (settings != null && mStorage != null) {
            JSONObject jsonObject = settings.c();
            // An absent key leaves the stored value untouched. optString keeps the array as raw
            // JSON text, and clearing the cache entry makes the next read parse the new text.
            if (jsonObject != null && jsonObject.has("age_gate_region_list")) {
                mStorage.a("age_gate_region_list", jsonObject.optString("age_gate_region_list"));
                mCachedSettings.remove("age_gate_region_list");
            }
            mStorage.a();
            spCache.b("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", settings.e());
        } else if (settings != null) {
            h storage = mStorage;
        }
    }
}
