package com.bytedance.i18n.foundation.settings;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.a.c;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Parses the lynx config from storage and caches the object in memory. It falls back to a fresh
 * default when storage is missing, lacks the key, or holds JSON that cannot be parsed.
 */
public class ILynxSettings$$Impl implements ILynxSettings {
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Can create only LynxConfigFactory; any other class yields null.
     */
    public final c mInstanceCreator = new c() {
        @Override
        public <T> T a(Class<T> cls) {
            if (cls == LynxConfigFactory.class) {
                return (T) new LynxConfigFactory();
            }
            return null;
        }
    };
    public h mStorage;
    public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;
    public IEnsure iEnsure;

    @Override
    public void updateSettings(e appSettings) {
        JSONObject jsonObject;

        g manager = g.a(com.bytedance.news.common.settings.a.a_2.b());

        // With no settings passed in, the method may load local settings itself. The branches
        // below differ in when they load them and whether VERSION gets written.
        if (appSettings == null) {
            if (VERSION == manager.c("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings")) {
                if (manager.c("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", "")) {
                    appSettings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                } else {
                    try {
                        if ((appSettings == null) && mExposedManager.b() && !manager.e("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings")) {
                            appSettings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                            manager.d("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings");
                        }
                    } catch (Throwable ex) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(ex, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            } else {
                // Stored version differs: reload the local settings and record the current version
                appSettings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                try {
                    // If mExposedManager.b() is true, VERSION is written only when settings were
                    // loaded; otherwise it is always written.
                    if (mExposedManager.b()) {
                        if (appSettings != null) {
                            manager.a("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", VERSION);
                        }
                    } else {
                        manager.a("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // Even when the check throws, VERSION is still written if settings were
                    // loaded, and the error is then reported.
                    if (appSettings != null) {
                        manager.a("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

        // Only the "lyxn_config" entry is copied into storage. Its cached object is dropped so
        // that the next getLynxConfig call parses the new value.
        if (appSettings != null && mStorage != null) {
            jsonObject = appSettings.c();
            if (jsonObject != null && jsonObject.has("lyxn_config")) {
                this.mStorage.a("lyxn_config", jsonObject.optString("lyxn_config"));
                mCachedSettings.remove("lyxn_config");
            }
            mStorage.a();

            manager.b("lynx_local_model_com.bytedance.i18n.foundation.settings.ILynxSettings", appSettings.e());
        } else if (appSettings != null) {
            h storage = this.mStorage;
        }
    }

    public ILynxSettings$$Impl(h storage) {
        this.mStorage = storage;
        mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
        iEnsure = d.a(IEnsure.class);
    }

    @Override
    public LynxConfig getLynxConfig() {
        mExposedManager.a("lyxn_config");
        LynxConfig lynxConfig = null;
        // ConcurrentHashMap holds no null values, so get returns null only if the entry is removed
        // between the two calls. In that case a default is returned, not cached, and reported.
        if (mCachedSettings.containsKey("lyxn_config")) {
            lynxConfig = (LynxConfig) mCachedSettings.get("lyxn_config");
            if (lynxConfig == null) {
                lynxConfig = com.bytedance.news.common.settings.a.b_2.a(LynxConfigFactory.class, mInstanceCreator).createLynxConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null lyxn_config");
                }
            }
        } else {
            h storage = this.mStorage;
            // A default built when storage or the key is missing is cached just like a parsed
            // value.
            if (storage == null || !storage.e("lyxn_config")) {
                lynxConfig = com.bytedance.news.common.settings.a.b_2.a(LynxConfigFactory.class, mInstanceCreator).createLynxConfig();
            } else {
                String value = this.mStorage.a("lyxn_config");
                try {
                    Type type = new TypeToken<LynxConfig>() {
                    }.getType();
                    // Gson returns null for a null or empty string. That null is returned to the
                    // caller and is not cached.
                    lynxConfig = (LynxConfig) GSON.fromJson(value, type);
                } catch (Exception e) {
                    // On malformed JSON, a default is returned and cached, and the raw value is
                    // reported.
                    lynxConfig = com.bytedance.news.common.settings.a.b_2.a(LynxConfigFactory.class, mInstanceCreator).createLynxConfig();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            }
            if (lynxConfig != null)
                mCachedSettings.put("lyxn_config", lynxConfig);
        }
        return lynxConfig;
    }

    /**
     * updateSettings compares this value; a mismatch reloads local settings and writes this value.
     */
    public static final int VERSION = -1162432066;
}
