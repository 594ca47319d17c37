package com.ss.android.application.settings;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.a.c;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Reads each setting from mStorage on demand. The region map is parsed from JSON once and kept in
 * mCachedSettings until updateSettings replaces it.
 */
public class IShareSetting$$Impl implements IShareSetting {
  public static final Gson GSON = new Gson();

  public static final int VERSION = 511983909;

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

  /**
   * Holds parsed values by storage key. An entry is dropped whenever new JSON for that key is
   * written, so the next read parses again.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

  /**
   * Builds only ShareSettingDefaults; any other type gets null.
   */
  public final c mInstanceCreator = new c() {
        @Override
        public <T> T a(Class<T> type) {
            if (type == ShareSettingDefaults.class) {
            ShareSettingDefaults defaultObj = new ShareSettingDefaults();
              //noinspection unchecked
            return (T) defaultObj;
            }
            return null;
        }
    };

  public h mStorage;

  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

  public IEnsure iEnsure;

  @Override
  public boolean getEnableSnapchatShare() {
        String oKey = "enable_snapchat_share";
      // The key is passed to mExposedManager before every read, so the manager must already be
      // set, as the constructor does.
      mExposedManager.a(oKey);
        h storage = this.mStorage;
        // Absence is not an error: a missing storage or key yields false.
        if (storage == null || !storage.e("enable_snapchat_share")) {
            return false;
        }
        boolean result = this.mStorage.d("enable_snapchat_share");
    return result;
  }

  @Override
  public HashMap<String, List<String>> getShareActionListForRegion() {
        String oKey = "share_icon_list_for_region";
      mExposedManager.a(oKey);
        HashMap<String, List<String>> value;
        // ConcurrentHashMap stores no null values, so null here means the entry was removed
        // between containsKey and get. An empty map is used and the case is reported.
        if (mCachedSettings.containsKey(oKey)) {
            value = (HashMap<String, List<String>>) mCachedSettings.get(oKey);
            if (value == null) {
        value = com.bytedance.news.common.settings.a.b_2.a(ShareSettingDefaults.class, mInstanceCreator)
                .createEmptyRegionMap();
              if (this.iEnsure != null) {
        this.iEnsure.ensureNotReachHere("value == null " + oKey);
              }
            }
        } else {
            // A fresh empty map stands in for a missing key and is cached like a parsed value.
            if (mStorage == null || !mStorage.e(oKey)) {
        value = com.bytedance.news.common.settings.a.b_2.a(ShareSettingDefaults.class, mInstanceCreator)
                .createEmptyRegionMap();
            } else {
                String json = mStorage.a(oKey);
                try {
          // Malformed JSON falls back to an empty map. The failure is reported and printed, not
          // thrown.
          value = GSON.fromJson(json, new TypeToken<HashMap<String, List<String>>>() { }.getType());
                } catch (Exception ex) {
          value = com.bytedance.news.common.settings.a.b_2.a(ShareSettingDefaults.class, mInstanceCreator)
                  .createEmptyRegionMap();
                    if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere(ex, "gson from json error" + json);
                    }
                    ex.printStackTrace();
                }
            }
            // A null parse result is returned without caching, so the next call reads storage
            // again.
            if (value != null) {
        mCachedSettings.put(oKey, value);
            }
        }
    return value;
  }

  public IShareSetting$$Impl(h storage) {
        this.mStorage = storage;
        this.mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(
                com.bytedance.news.common.settings.a.a_2.b());
        this.iEnsure = d.a(IEnsure.class);
  }

  @Override
  public void updateSettings(e settingsData) {
        g settingsStore =  g.a(com.bytedance.news.common.settings.a.a_2.b());
        if (settingsData == null) {
            // A reload runs only while the value read back for this key differs from VERSION.
            if (VERSION != settingsStore.c("share_app_setting_v2_com.ss.android.application.settings.IShareSetting")) {
                settingsData = com.bytedance.news.common.settings.a.e.a(
                        com.bytedance.news.common.settings.a.a_2.b()).a("");
                try {
                    // When mExposedManager.b() is true, VERSION is passed back only if data was
                    // loaded. Otherwise it is passed back regardless.
                    if (mExposedManager.b()) {
                        if (settingsData != null) {
                            settingsStore.a("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
                                    VERSION);
                        }
      } else {
        settingsStore.a("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
          VERSION);
      }
    } catch (Throwable throwable) {
      // A throw still passes VERSION back when data was loaded, and is reported rather than
      // rethrown.
      if (settingsData != null) {
        settingsStore.a("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
          VERSION);
      }
      if (this.iEnsure != null) {
        this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
      }
    }
            } else if (settingsStore.c("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
              "")) {
                settingsData = com.bytedance.news.common.settings.a.e.a(
                        com.bytedance.news.common.settings.a.a_2.b()).a("");
            } else {
                try {
                    if (settingsData == null) {
                        if (mExposedManager.b()) {
                            if (!settingsStore.e("share_app_setting_v2_com.ss.android.application.settings.IShareSetting")) {
                                settingsData = com.bytedance.news.common.settings.a.e.a(
                                        com.bytedance.news.common.settings.a.a_2.b()).a("");
                                settingsStore.d("share_app_setting_v2_com.ss.android.application.settings.IShareSetting");
                            }
                        }
      }
    } catch (Throwable throwable) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

        // Only keys present in the payload are written; absent keys keep their stored values.
        if (settingsData != null && mStorage != null) {
            JSONObject jsonObject = settingsData.c();
            if (jsonObject != null)  {
                if (jsonObject.has("share_icon_list_for_region")) {
          mStorage.a("share_icon_list_for_region", jsonObject.optString("share_icon_list_for_region"));
          // Clears the cached map so the next read parses the JSON just stored.
          mCachedSettings.remove("share_icon_list_for_region");
        }
                // The boolean needs no cache removal because its getter reads storage on every
                // call.
                if (jsonObject.has("enable_snapchat_share")) {
          mStorage.a("enable_snapchat_share",
                  com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_snapchat_share"));
        }
            }
            // Runs once, after every key has been written.
            mStorage.a();
            settingsStore.b("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
              settingsData.e());
        } else if (settingsData != null) {
            h storage = this.mStorage;
        }
  }
}
