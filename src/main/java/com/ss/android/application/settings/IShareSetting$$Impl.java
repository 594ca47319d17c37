/*
 * Backs the share settings interface with a key-value Storage, reading two keys on demand and
 * rewriting them when settings data arrives. Each getter first marks its key as exposed, then
 * reads storage. The map value is parsed from JSON with Gson and kept in mCachedSettings, falling
 * back to an empty map from the defaults class. updateSettings decides whether to pull locally
 * cached settings data, writes matching keys to storage, drops the stale cached map and records
 * the data's token.
 */
package com.ss.android.application.settings;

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
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IShareSetting$$Impl implements IShareSetting {
  public static final Gson GSON = new Gson();

  /**
   * Compared with the version stored for this settings key; a mismatch makes updateSettings reload
   * locally cached data.
   */
  public static final int VERSION = 511983909;

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

  /**
   * Holds parsed values by key so the JSON is decoded once; updateSettings removes an entry
   * whenever it rewrites that key.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

  /**
   * Supplies the defaults object to InstanceCache; any other requested type yields null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == ShareSettingDefaults.class) {
            ShareSettingDefaults defaultObj = new ShareSettingDefaults();
              //noinspection unchecked
            return (T) defaultObj;
            }
            return null;
        }
    };

  public Storage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  @Override
  public boolean getEnableSnapchatShare() {
        String oKey = "enable_snapchat_share";
      mExposedManager.markExposed(oKey);
        Storage storage = this.mStorage;
        // A missing storage or key gives false rather than failing.
        if (storage == null || !storage.contains("enable_snapchat_share")) {
            return false;
        }
        return this.mStorage.getBoolean("enable_snapchat_share");
  }

  @Override
  public HashMap<String, List<String>> getShareActionListForRegion() {
        String oKey = "share_icon_list_for_region";
      mExposedManager.markExposed(oKey);
        HashMap<String, List<String>> value;
        // ConcurrentHashMap never holds null values, so get returns null here only if the entry
        // was removed after containsKey, for example by updateSettings. An empty default is
        // returned in that case.
        if (mCachedSettings.containsKey(oKey)) {
            value = (HashMap<String, List<String>>) mCachedSettings.get(oKey);
            if (value == null) {
        value = InstanceCache.obtain(ShareSettingDefaults.class, mInstanceCreator)
                .createEmptyRegionMap();
              if (this.iEnsure != null) {
        this.iEnsure.ensureNotReachHere("value == null " + oKey);
              }
            }
        } else {
            // With no stored JSON, the empty default map is returned and also cached, so later
            // calls skip storage until updateSettings evicts the entry.
            if (mStorage == null || !mStorage.contains(oKey)) {
        value = InstanceCache.obtain(ShareSettingDefaults.class, mInstanceCreator)
                .createEmptyRegionMap();
            } else {
                String json = mStorage.getString(oKey);
                try {
          // The TypeToken keeps the generic types, so the values deserialize as List<String>
          // rather than as raw lists.
          value = GSON.fromJson(json, new TypeToken<HashMap<String, List<String>>>() { }.getType());
                } catch (Exception ex) {
          value = InstanceCache.obtain(ShareSettingDefaults.class, mInstanceCreator)
                  .createEmptyRegionMap();
                    if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere(ex, "gson from json error" + json);
                    }
                    ex.printStackTrace();
                }
            }
            // Fallback maps from a failed parse are cached too, so a bad stored string is parsed
            // and reported only once per eviction. A null parse result is returned uncached, so
            // the next call parses again.
            if (value != null) {
        mCachedSettings.put(oKey, value);
            }
        }
    return value;
  }

  /**
   * Storage may be null; each storage read and write below checks it first.
   */
  public IShareSetting$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(SettingsData settingsData) {
        MetaInfo settingsStore =  MetaInfo.getInstance(GlobalConfig.getContext());
        if (settingsData == null) {
            // A version mismatch reloads local data; the inner checks decide whether VERSION is
            // recorded.
            if (VERSION != settingsStore.getSettingsVersion("share_app_setting_v2_com.ss.android.application.settings.IShareSetting")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // When mExposedManager.isUseOneSpForAppSettings() is true, VERSION is passed back only if data was
                    // loaded. Otherwise it is passed back regardless.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            settingsStore.setSettingsVersion("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
                                    VERSION);
                        }
      } else {
        settingsStore.setSettingsVersion("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
          VERSION);
      }
    } catch (Throwable throwable) {
      // If the mode check throws, VERSION is recorded only when data was found, and the error is
      // reported.
      if (settingsData != null) {
        settingsStore.setSettingsVersion("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
          VERSION);
      }
      if (this.iEnsure != null) {
        this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
      }
    }
            } else if (settingsStore.needUpdate("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
              "")) {
                // The version matches, but the store reports an update pending for this key, so
                // local data is reloaded without touching the version.
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // settingsData is still null on this path. The migration copies local data
                    // once, then marks the key migrated so later calls skip it.
                    if (settingsData == null) {
                        if (mExposedManager.isUseOneSpForAppSettings()) {
                            if (!settingsStore.isOneSpMigrated("share_app_setting_v2_com.ss.android.application.settings.IShareSetting")) {
                                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                                settingsStore.setOneSpMigrated("share_app_setting_v2_com.ss.android.application.settings.IShareSetting");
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

        // Writes happen only when both data and storage exist; a key absent from the JSON keeps
        // its old stored value.
        if (settingsData != null && mStorage != null) {
            JSONObject jsonObject = settingsData.getAppSettings();
            if (jsonObject != null)  {
                if (jsonObject.has("share_icon_list_for_region")) {
          mStorage.putString("share_icon_list_for_region", jsonObject.optString("share_icon_list_for_region"));
          // Evicts the cached map so the next getter call parses the new string.
          mCachedSettings.remove("share_icon_list_for_region");
        }
                if (jsonObject.has("enable_snapchat_share")) {
          mStorage.putBoolean("enable_snapchat_share",
                  JsonUtil.optBoolean(jsonObject, "enable_snapchat_share"));
        }
            }
            // apply() runs after both puts and before the token is recorded, so the token is saved
            // only after the write is issued.
            mStorage.apply();
            settingsStore.setLatestUpdateToken("share_app_setting_v2_com.ss.android.application.settings.IShareSetting",
              settingsData.getToken());
        } else if (settingsData != null) {
            Storage storage = this.mStorage;
        }
  }
}
